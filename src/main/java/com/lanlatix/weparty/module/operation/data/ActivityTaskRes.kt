/*
 * Holds an activity's task state decoded from JSON by Gson and passes it between Android
 * components as a Parcelable. writeToParcel writes the scalar fields, then each list as a count
 * followed by its items. ActivityTaskResCreator reads them back in exactly that order, so any
 * change to one side must be made to the other. areContentsTheSame gives a cheap comparison, and
 * isTaskCompleted checks taskStatus against the TaskStatus codes.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 活动任务数据
 */
data class ActivityTaskRes(
    @SerializedName("activityCode") val activityCode: Int,
    @SerializedName("activityId") val activityId: Long, // 活动ID
    @SerializedName("activityTag") val activityTag: String, // 活动Tag
    @SerializedName("taskStatus") val taskStatus: Int, // 任务状态 0：空；1：进行中；2：达成；3：过期
    @SerializedName("beginTime") val beginTime: Long, // 活动开始时间
    @SerializedName("endTime") val endTime: Long, // 活动结束时间
    @SerializedName("dailyCountdown") val dailyCountdown: Long, // 每日任务倒计时时长
    @SerializedName("dailyTaskItems") val dailyTaskItems: List<ActivityTaskItem>, // 每日任务项
    @SerializedName("num1") val num1: Long,
    @SerializedName("num2") val num2: Long,
    @SerializedName("progressTaskInfos") val progressTaskInfos: List<ProgressTaskInfo>, // 阶梯任务信息
) : Parcelable {

    /**
     * Returns false for null; otherwise compares the scalar fields and only the size of
     * dailyTaskItems, so num1, num2, progressTaskInfos and the items' contents do not affect the
     * result.
     */
    fun areContentsTheSame(res: ActivityTaskRes?): Boolean {
        if (res == null) return false
        return this.activityId == res.activityId
                && this.activityCode == res.activityCode
                && this.activityTag == res.activityTag
                && this.taskStatus == res.taskStatus
                && this.beginTime == res.beginTime
                && this.endTime == res.endTime
                && this.dailyCountdown == res.dailyCountdown
                && this.dailyTaskItems.size == res.dailyTaskItems.size
    }

    companion object {
        /**
         * Comparisons use the status integer, which here equals each constant's ordinal.
         */
        enum class TaskStatus(val status: Int) {
            EMPTY(0),
            DOING(1),
            COMPLETED(2),
            EXPIRED(3)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityTaskRes> = ActivityTaskResCreator()
    }

    class ActivityTaskResCreator : Parcelable.Creator<ActivityTaskRes> {
        override fun newArray(size: Int): Array<ActivityTaskRes?> {
            return arrayOfNulls(size)

        }

        /**
         * Reads fields in writeToParcel's order; the !! on activityTag throws if the parcel holds
         * a null string instead of building an object with a null tag.
         */
        override fun createFromParcel(parcel: Parcel): ActivityTaskRes {
            val activityCode = parcel.readInt()
            val activityId = parcel.readLong()
            val activityTag = parcel.readString()!!
            val taskStatus = parcel.readInt()
            val beginTime = parcel.readLong()
            val endTime = parcel.readLong()
            val dailyCountdown = parcel.readLong()
            // Each list is prefixed by its count: a count of 3 makes the loop call
            // ActivityTaskItem.CREATOR three times, consuming those items' bytes before num1 is
            // read.
            val dailyTaskItemsSize = parcel.readInt()
            val dailyTaskItems = ArrayList<ActivityTaskItem>(dailyTaskItemsSize)
            for (i in 0 until dailyTaskItemsSize) {
                dailyTaskItems.add(ActivityTaskItem.CREATOR.createFromParcel(parcel))
            }
            val num1 = parcel.readLong()
            val num2 = parcel.readLong()
            val progressTaskInfosSize = parcel.readInt()
            val progressTaskInfos = ArrayList<ProgressTaskInfo>(progressTaskInfosSize)
            for (i in 0 until progressTaskInfosSize) {
                progressTaskInfos.add(ProgressTaskInfo.CREATOR.createFromParcel(parcel))
            }
            return ActivityTaskRes(
                activityCode,
                activityId,
                activityTag,
                taskStatus,
                beginTime,
                endTime,
                dailyCountdown,
                dailyTaskItems,
                num1,
                num2,
                progressTaskInfos
            )
        }
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * This write order is the contract createFromParcel depends on; nested items are written
     * inline with the same flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(activityCode)
        out.writeLong(activityId)
        out.writeString(activityTag)
        out.writeInt(taskStatus)
        out.writeLong(beginTime)
        out.writeLong(endTime)
        out.writeLong(dailyCountdown)
        out.writeInt(dailyTaskItems.size)
        dailyTaskItems.forEach { it.writeToParcel(out, flags) }
        out.writeLong(num1)
        out.writeLong(num2)
        out.writeInt(progressTaskInfos.size)
        progressTaskInfos.forEach { it.writeToParcel(out, flags) }
    }

    /**
     * True only for taskStatus 2; for example, 1 (in progress) or 3 (expired) give false.
     */
    fun isTaskCompleted() = taskStatus == TaskStatus.COMPLETED.status
}
