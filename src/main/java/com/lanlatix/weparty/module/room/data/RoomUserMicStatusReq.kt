/*
 * Request carrying a room id and a mic status, named for JSON through SerializedName and parcelled
 * as a long followed by an int.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoomUserMicStatusReq(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("status")
    val status: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(roomId)
        out.writeInt(status)
    }

    class RoomUserMicStatusReqCreator : Parcelable.Creator<RoomUserMicStatusReq> {
        override fun newArray(size: Int): Array<out RoomUserMicStatusReq?> = arrayOfNulls(size)

        /**
         * Reads roomId and then status, the same order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel) = RoomUserMicStatusReq(
            roomId = parcel.readLong(),
            status = parcel.readInt(),
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomUserMicStatusReq> = RoomUserMicStatusReqCreator()

        /**
         * These are the named status values, but the constructor accepts any int.
         */
        const val MIC_CLOSE = 0
        const val MIC_OPEN = 1
    }
}
