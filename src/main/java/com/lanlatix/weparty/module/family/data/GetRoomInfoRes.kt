/*
 * Holds a list of room infos and a sequence number. In a Parcel the list is written as a count,
 * then each WPRoomInfo's own writeToParcel output, then seqid.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.lanlatix.weparty.room.data.WPRoomInfo
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GetRoomInfoRes(
    @SerializedName("roomInfos") val roomInfos: List<WPRoomInfo> = listOf(),
    @SerializedName("seqid") val seqid: Long = 0, // 序列号
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many elements to read. Two rooms
        // write 2, room A's fields, room B's fields, and then seqid.
        dest.writeInt(roomInfos.size)
        for (e in roomInfos) {
            e.writeToParcel(dest, flags)
        }
        dest.writeLong(seqid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetRoomInfoRes> {
        override fun createFromParcel(parcel: Parcel): GetRoomInfoRes {
            // The count sizes the list up front. A count of 0 reads no elements and yields an
            // empty list before seqid is read.
            val size = parcel.readInt()
            val array = ArrayList<WPRoomInfo>(size)
            repeat(size) { array.add(WPRoomInfo.CREATOR.createFromParcel(parcel)) }
            return GetRoomInfoRes(
                array,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GetRoomInfoRes?> {
            return arrayOfNulls(size)
        }
    }
}
