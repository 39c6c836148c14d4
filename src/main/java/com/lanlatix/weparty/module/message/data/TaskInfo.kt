/*
 * Holds one task or activity record read by Gson through the SerializedName keys, with a default
 * for every field, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in exactly that order. The nested list is stored as a count followed by each DailyTaskItem's own
 * parcel data. Adding or reordering a field means changing both methods the same way.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaskInfo(
    @SerializedName("activityCode")
    val activityCode: Int = 0,
    @SerializedName("activityId")
    val activityId: Int = 0,
    @SerializedName("activityTag")
    val activityTag: String = "",
    @SerializedName("beginTime")
    val beginTime: Long = 0,
    @SerializedName("dailyCountdown")
    val dailyCountdown: Int = 0,
    @SerializedName("dailyTaskItems")
    val dailyTaskItems: List<DailyTaskItem> = listOf(),
    @SerializedName("endTime")
    val endTime: Long = 0,
    @SerializedName("endTimeOfToday")
    val endTimeOfToday: Long = 0,
    @SerializedName("month")
    val month: Int = 0,
    @SerializedName("num1")
    val num1: Int = 0,
    @SerializedName("num2")
    val num2: Int = 0,
    @SerializedName("taskStatus")
    val taskStatus: Int = 0
) : Parcelable {
    class Creator : Parcelable.Creator<TaskInfo> {
        override fun createFromParcel(parcel: Parcel): TaskInfo {
            // activityTag is non-null and is always written by writeString, so the !! holds for
            // any parcel produced by writeToParcel.
            return TaskInfo(
                activityCode = parcel.readInt(),
                activityId = parcel.readInt(),
                activityTag = parcel.readString()!!,
                beginTime = parcel.readLong(),
                dailyCountdown = parcel.readInt(),
                dailyTaskItems = run {
                    // This is the size written just before the items, and it also sets the list
                    // capacity; a count of 0 gives an empty list.
                    val count = parcel.readInt()
                    ArrayList<DailyTaskItem>(count).apply {
                        repeat(count) {
                            // Each item reads its own fields from the same parcel, so all items
                            // must be consumed before endTime is read.
                            add(DailyTaskItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                endTime = parcel.readLong(),
                endTimeOfToday = parcel.readLong(),
                month = parcel.readInt(),
                num1 = parcel.readInt(),
                num2 = parcel.readInt(),
                taskStatus = parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<TaskInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskInfo> = Creator()
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(activityCode)
        out.writeInt(activityId)
        out.writeString(activityTag)
        out.writeLong(beginTime)
        out.writeInt(dailyCountdown)
        out.writeInt(dailyTaskItems.size)
        dailyTaskItems.forEach { it.writeToParcel(out, flags) }
        out.writeLong(endTime)
        out.writeLong(endTimeOfToday)
        out.writeInt(month)
        out.writeInt(num1)
        out.writeInt(num2)
        out.writeInt(taskStatus)
    }
}
