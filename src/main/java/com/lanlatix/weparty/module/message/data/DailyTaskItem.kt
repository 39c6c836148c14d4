/*
 * Holds one daily task record whose properties are bound to JSON keys through Gson's
 * SerializedName, and lets it be passed between Android components as a Parcelable. writeToParcel
 * flattens every property into the parcel in constructor order. CREATOR rebuilds the object by
 * reading the values back in that same order, so the two lists must stay in step whenever a
 * property is added or moved.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DailyTaskItem(
    @SerializedName("completeCondition") // 该任务已完成的条件
    val completeCondition: List<String> = emptyList(),
    @SerializedName("completedPerDay") // 任务完成次数
    val completedPerDay: Int = 0,
    @SerializedName("dimensionType") // dimensionType 维度类型
    val dimensionType: Int = 0,
    @SerializedName("limitPerDay") // 该任务每天可完成的次数
    val limitPerDay: Int = 0,
    @SerializedName("rewardPackage") // 奖励礼物的ID
    val rewardPackage: Int = 0,
    @SerializedName("rewardStatus") // 奖励状态
    val rewardStatus: Int = 0,
    @SerializedName("taskCountThreshold") // 任务计数阈值
    val taskCountThreshold: Int = 0,
    @SerializedName("taskDesc") // 任务描述
    val taskDesc: String = "",
    @SerializedName("taskDimensionProgress") // taskDimensionProgress 任务维度进度
    val taskDimensionProgress: Int = 0,
    @SerializedName("taskDimensionTarget") // taskDimensionTarget 任务维度进度目标
    val taskDimensionTarget: Int = 0,
    @SerializedName("taskIconUrl") // 图标
    val taskIconUrl: List<String> = emptyList(),
    @SerializedName("taskId") // ID
    val taskId: Int = 0,
    @SerializedName("taskJumpUrl") // 跳转链接
    val taskJumpUrl: String = "",
    @SerializedName("taskTag") // 任务标签
    val taskTag: String = "",
    @SerializedName("taskType") // 任务类型
    val taskType: Int = 0,
    @SerializedName("userDimension") // userDimension 用户维度
    val userDimension: String = "",
    @SerializedName("visibleTaskProgress") // 可见任务进度
    val visibleTaskProgress: Int = 0
) : Parcelable {

    /**
     * Writes all seventeen properties in constructor order; createFromParcel must read them in
     * exactly this order and with matching types, or each later field receives a shifted value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(completeCondition)
        parcel.writeInt(completedPerDay)
        parcel.writeInt(dimensionType)
        parcel.writeInt(limitPerDay)
        parcel.writeInt(rewardPackage)
        parcel.writeInt(rewardStatus)
        parcel.writeInt(taskCountThreshold)
        parcel.writeString(taskDesc)
        parcel.writeInt(taskDimensionProgress)
        parcel.writeInt(taskDimensionTarget)
        parcel.writeStringList(taskIconUrl)
        parcel.writeInt(taskId)
        parcel.writeString(taskJumpUrl)
        parcel.writeString(taskTag)
        parcel.writeInt(taskType)
        parcel.writeString(userDimension)
        parcel.writeInt(visibleTaskProgress)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is what Android looks up to rebuild
         * this class from a parcel.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<DailyTaskItem> {
            // Reads values in the order writeToParcel wrote them; the non-null assertions hold
            // because the non-null property types mean a real list or string was always written.
            override fun createFromParcel(parcel: Parcel) = DailyTaskItem(
                completeCondition = parcel.createStringArrayList()!!,
                completedPerDay = parcel.readInt(),
                dimensionType = parcel.readInt(),
                limitPerDay = parcel.readInt(),
                rewardPackage = parcel.readInt(),
                rewardStatus = parcel.readInt(),
                taskCountThreshold = parcel.readInt(),
                taskDesc = parcel.readString()!!,
                taskDimensionProgress = parcel.readInt(),
                taskDimensionTarget = parcel.readInt(),
                taskIconUrl = parcel.createStringArrayList()!!,
                taskId = parcel.readInt(),
                taskJumpUrl = parcel.readString()!!,
                taskTag = parcel.readString()!!,
                taskType = parcel.readInt(),
                userDimension = parcel.readString()!!,
                visibleTaskProgress = parcel.readInt()
            )

            // Allocates a nullable array of the requested size for parcelled arrays of tasks.
            override fun newArray(size: Int) = arrayOfNulls<DailyTaskItem>(size)
        }
    }
}
