/*
 * Holds one progress task, with field names matching Gson's serialized keys, and passes it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, with the
 * item count placed before the items. CREATOR reads them back in that same order, so both sides
 * must change together.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProgressTaskInfo(
    @SerializedName("currentTaskId")
    var currentTaskId: Long,
    @SerializedName("dailyTaskItems")
    val dailyTaskItems: List<ActivityTaskItem>,
    @SerializedName("rewardStatus")
    var rewardStatus: Int,
    @SerializedName("taskTag")
    val taskTag: String
): Parcelable {
    fun minuteTimeProgressTask(): Boolean {
        // This is true only for the exact tags "livetime" or "mictime", so any other spelling or
        // case returns false.
        return taskTag == "livetime" || taskTag == "mictime"
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(currentTaskId)
        // The count lets the reader know how many items to rebuild, and an empty list writes 0
        // with no items after it.
        writeInt(dailyTaskItems.size)
        for (dailyTaskItem in dailyTaskItems) {
            dailyTaskItem.writeToParcel(this, flags)
        }
        writeInt(rewardStatus)
        writeString(taskTag)
    }

    companion object CREATOR : Parcelable.Creator<ProgressTaskInfo> {
        override fun newArray(size: Int) = arrayOfNulls<ProgressTaskInfo>(size)
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            val currentTaskId = readLong()
            val itemListSize = readInt()
            // Arguments are evaluated left to right, so the items are read before rewardStatus and
            // taskTag, which matches the write order.
            ProgressTaskInfo(
                currentTaskId, List(itemListSize) {
                    ActivityTaskItem.CREATOR.createFromParcel(this)
                }, readInt(), readString()!!
            )
        }
    }
}
