/*
 * Notification payload listing the changed UIDs together with a timestamp. Its Parcel layout is a
 * length-prefixed list of longs followed by the timestamp.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 会话聚合状态变更通知
 */
data class SessionCollapseStatusNotify(
    /**
     * 发生变化的用户 UID 列表
     */
    @SerializedName("changedUids")
    val changedUids: List<Long> = emptyList(),

    /**
     * 通知时间戳
     */
    @SerializedName("timestamp")
    val timestamp: Long = 0
) : Parcelable {
    /**
     * Reads the count that writeToParcel wrote, then that many longs. For UIDs [7, 9] and
     * timestamp 100, the stream is 2, 7, 9, 100. An empty list is written as a zero count only.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<Long>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(parcel.readLong())
            }
        },
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(changedUids.size)
        changedUids.forEach { parcel.writeLong(it) }
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SessionCollapseStatusNotify> {
        override fun createFromParcel(parcel: Parcel) = SessionCollapseStatusNotify(parcel)
        override fun newArray(size: Int): Array<SessionCollapseStatusNotify?> = arrayOfNulls(size)
    }
}
