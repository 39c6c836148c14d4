/*
 * A Gson-mapped model of a daily task activity with a hand-written Parcelable implementation.
 * writeToParcel and ParcelCreator.createFromParcel must use the same field order: six scalar
 * fields, then a 0/1 flag for the list, then, when the list is present, its size and each
 * TaskItemReward. The companion CREATOR exposes the creator under the name Android looks up.
 */
package com.lanlatix.weparty.module.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class DailyTaskInfo(
    @SerializedName("activityCode")
    val activityCode: Int,
    @SerializedName("activityId")
    val activityId: Int,
    @SerializedName("activityTag")
    val activityTag: String,
    @SerializedName("dailyCountdown")
    val dailyCountdown: Long,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("endTimeOfToday")
    val endTimeOfToday: Long,
    @SerializedName("dailyTaskItems")
    @GsonNullable
    val dailyTaskItems: List<TaskItemReward>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(activityCode)
        out.writeInt(activityId)
        out.writeString(activityTag)
        out.writeLong(dailyCountdown)
        out.writeLong(endTime)
        out.writeLong(endTimeOfToday)
        // A null list writes only the flag 0, while an empty list writes 1 and then a size of 0,
        // so null and empty stay distinct after a round trip.
        if (dailyTaskItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dailyTaskItems.size)
            for (r in dailyTaskItems) {
                // Each item is written inline with its own writeToParcel and is read back by
                // TaskItemReward.CREATOR in the same order.
                r.writeToParcel(out, flags)
            }
        }
    }

    class ParcelCreator : Parcelable.Creator<DailyTaskInfo> {
        override fun newArray(size: Int): Array<DailyTaskInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): DailyTaskInfo {
            val activityCode = parcel.readInt()
            val activityId = parcel.readInt()
            // writeToParcel always writes a non-null activityTag, so this read only fails on a
            // parcel it did not write.
            val activityTag = parcel.readString()!!
            val dailyCountdown = parcel.readLong()
            val endTime = parcel.readLong()
            val endTimeOfToday = parcel.readLong()
            val hasList = parcel.readInt()
            val dailyTaskItems = if (hasList == 0) {
                null
            } else {
                val count = parcel.readInt()
                // The stored count sets the capacity and the number of items read; a wrong count
                // would shift every read that follows.
                val list = ArrayList<TaskItemReward>(count)
                for (i in 0 until count) {
                    list.add(TaskItemReward.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return DailyTaskInfo(
                activityCode,
                activityId,
                activityTag,
                dailyCountdown,
                endTime,
                endTimeOfToday,
                dailyTaskItems
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyTaskInfo> = ParcelCreator()
    }
}
