/*
 * Holds one page of VIP member application records, plus a map from room id to room info, and
 * carries it across a Parcel. writeToParcel emits every field in a fixed order and
 * createFromParcel reads them back in that same order, so a change to one side must be mirrored in
 * the other. Each nullable collection is preceded by an int flag, 0 for null and 1 for present,
 * and then by its size and its entries. This keeps null distinct from empty.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class VipMemberApplyRecordRsp(
    @GsonNullable @SerializedName("content") val content: List<VipMemberApplyContent>? = null,
    @SerializedName("current") val current: Int = 0,
    @SerializedName("hasMore") val hasMore: Boolean = false,
    @SerializedName("pageSize") val pageSize: Int = 0,
    @SerializedName("total") val total: Int = 0,
    @GsonNullable @SerializedName("roomId2RoomInfoMap") val roomId2RoomInfoMap: Map<Long, WPRoomInfo>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, parcelFlag: Int) {
        out.run {
            if (content == null) {
                writeInt(0)
            } else {
                // An empty list is written as 1 then 0 and reads back as an empty list, not null.
                // A list of two records writes 1, then 2, then each record's eight fields.
                writeInt(1)
                writeInt(content.size)
                // Each record is written inline through its own writeToParcel, so its userInfo and
                // roomInfo properties are not carried.
                content.forEach { it.writeToParcel(this, parcelFlag) }
            }
            writeInt(current)
            writeInt(if (hasMore) 1 else 0)
            writeInt(pageSize)
            writeInt(total)
            if (roomId2RoomInfoMap == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(roomId2RoomInfoMap.size)
                roomId2RoomInfoMap.forEach {
                    // Each entry is written as its key as a long, followed at once by the room's
                    // own parcel data, and createFromParcel reads them back in the same pairs.
                    writeLong(it.key)
                    it.value.writeToParcel(this, parcelFlag)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VipMemberApplyRecordRsp> {

        override fun createFromParcel(parcel: Parcel): VipMemberApplyRecordRsp {
            return with(parcel) {
                val content: List<VipMemberApplyContent>?
                if (readInt() == 0) {
                    content = null
                } else {
                    val step = readInt()
                    val sub = ArrayList<VipMemberApplyContent>(step)
                    repeat(step) { sub += VipMemberApplyContent.createFromParcel(this) }
                    content = sub
                }
                val current = readInt()
                val hasMore = readInt() != 0
                val pageSize = readInt()
                val total = readInt()
                val roomId2RoomInfoMap: Map<Long, WPRoomInfo>?
                if (readInt() == 0) {
                    roomId2RoomInfoMap = null
                } else {
                    val step = readInt()
                    // LinkedHashMap keeps the entries in the order they were written.
                    val sub = LinkedHashMap<Long, WPRoomInfo>(step)
                    repeat(step) { sub[readLong()] = WPRoomInfo.createFromParcel(this) }
                    roomId2RoomInfoMap = sub
                }
                VipMemberApplyRecordRsp(
                    content = content,
                    current = current,
                    hasMore = hasMore,
                    pageSize = pageSize,
                    total = total,
                    roomId2RoomInfoMap = roomId2RoomInfoMap
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<VipMemberApplyRecordRsp>(size)
    }
}
