/*
 * Carries the room to enter, a source string and an optional password and rocket level, so an
 * enter-room request can be passed between Android components in a Parcel. writeToParcel and
 * EnterRoomInfoCreator must keep the same field order: roomId, from, password, then the
 * rocketLevel flag and value.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable

data class EnterRoomInfo(
    val roomId: Long,
    val from: String,
    var password: String? = null,//房间密码
    var rocketLevel: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(roomId)
        dest.writeString(from)
        dest.writeString(password)
        // Nullable Int: a presence flag, followed by the value when present
        val rocketLevel = this.rocketLevel
        if (rocketLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rocketLevel)
        }
    }

    class EnterRoomInfoCreator : Parcelable.Creator<EnterRoomInfo> {
        override fun newArray(size: Int): Array<EnterRoomInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): EnterRoomInfo {
            // Reads the fields in write order. from is asserted non-null, so a null string there
            // throws. Flag 0 gives null; any other flag reads the next int, so rocketLevel 3
            // travels as 1, 3 and returns as 3.
            return EnterRoomInfo(
                roomId = parcel.readLong(),
                from = parcel.readString()!!,
                password = parcel.readString(),
                rocketLevel = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterRoomInfo> = EnterRoomInfoCreator()
    }
}
