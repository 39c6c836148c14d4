/*
 * Holds one task entry read from JSON through Gson's SerializedName keys, and lets it move between
 * Android components as a Parcelable. A Parcel carries no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order and with matching read
 * and write calls. The nested reward list is the only recursive step: each item is written by
 * RewardItem's own writeToParcel and read back by its CREATOR, so those two must consume the same
 * bytes.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The JSON key taskId fills the property named level.
 */
data class TaskItemReward(
    @SerializedName("completedPerDay")
    val completedPerDay: Int,
    @SerializedName("dimensionType")
    val dimensionType: Int,
    @SerializedName("limitPerDay")
    val limitPerDay: Int,
    @SerializedName("rewardInfo")
    val rewardInfo: List<RewardItem>,
    @SerializedName("rewardPackage")
    val rewardPackage: Int,
    @SerializedName("rewardStatus")
    val rewardStatus: Int,
    @SerializedName("taskDesc")
    val taskDesc: String,
    @SerializedName("taskDimensionProgress")
    val taskDimensionProgress: Int,
    @SerializedName("taskDimensionTarget")
    val taskDimensionTarget: Int,
    @SerializedName("taskIconUrl")
    val taskIconUrl: List<String>,
    @SerializedName("taskId")
    val level: Int,
    @SerializedName("taskJumpUrl")
    val taskJumpUrl: String,
    @SerializedName("taskTag")
    val taskTag: String,
    @SerializedName("taskType")
    val taskType: Int,
    @SerializedName("userDimension")
    val userDimension: String,
    @SerializedName("visibleTaskProgress")
    val visibleTaskProgress: Int
) : Parcelable {
    /**
     * True only when rewardStatus is exactly 1; 0, -1 or any other code gives false.
     */
    val isReceived: Boolean
        get() = rewardStatus == 1

    /**
     * Fields go out in constructor order, except that rewardInfo is flattened: its size comes
     * first, then each item's bytes. A list of 2 rewards becomes the int 2 followed by two
     * RewardItem blocks.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.completedPerDay)
        out.writeInt(this.dimensionType)
        out.writeInt(this.limitPerDay)
        out.writeInt(this.rewardInfo.size)
        this.rewardInfo.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(this.rewardPackage)
        out.writeInt(this.rewardStatus)
        out.writeString(this.taskDesc)
        out.writeInt(this.taskDimensionProgress)
        out.writeInt(this.taskDimensionTarget)
        // Paired with createStringArrayList in the reader.
        out.writeStringList(this.taskIconUrl)
        out.writeInt(this.level)
        out.writeString(this.taskJumpUrl)
        out.writeString(this.taskTag)
        out.writeInt(this.taskType)
        out.writeString(this.userDimension)
        out.writeInt(this.visibleTaskProgress)
    }

    /**
     * 0 means no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskItemReward> = object : Parcelable.Creator<TaskItemReward> {

            override fun createFromParcel(parcel: Parcel): TaskItemReward {
                val completedPerDay = parcel.readInt()
                val dimensionType = parcel.readInt()
                val limitPerDay = parcel.readInt()
                // This count sizes the list and drives the loop. With 0, no RewardItem is read and
                // the next int read is rewardPackage.
                val rewardInfoSize = parcel.readInt()
                val rewardInfo = ArrayList<RewardItem>(rewardInfoSize).apply {
                    repeat(rewardInfoSize) {
                        add(RewardItem.CREATOR.createFromParcel(parcel))
                    }
                }
                val rewardPackage = parcel.readInt()
                val rewardStatus = parcel.readInt()
                // The !! matches the non-null property, since the writer puts these strings in as
                // they are.
                val taskDesc = parcel.readString()!!
                val taskDimensionProgress = parcel.readInt()
                val taskDimensionTarget = parcel.readInt()
                val taskIconUrl = parcel.createStringArrayList()!!
                val level = parcel.readInt()
                val taskJumpUrl = parcel.readString()!!
                val taskTag = parcel.readString()!!
                val taskType = parcel.readInt()
                val userDimension = parcel.readString()!!
                val visibleTaskProgress = parcel.readInt()
                return TaskItemReward(
                    completedPerDay,
                    dimensionType,
                    limitPerDay,
                    rewardInfo,
                    rewardPackage,
                    rewardStatus,
                    taskDesc,
                    taskDimensionProgress,
                    taskDimensionTarget,
                    taskIconUrl,
                    level,
                    taskJumpUrl,
                    taskTag,
                    taskType,
                    userDimension,
                    visibleTaskProgress
                )
            }

            // The framework uses this to build typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<TaskItemReward?> = arrayOfNulls(size)
        }
    }
}
