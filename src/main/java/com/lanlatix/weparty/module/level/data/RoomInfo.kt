/*
 * Holds a room's id, picture URL, owner id and name, mapped from JSON by Gson (the key picurl
 * feeds picUrl). It is passed between Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoomInfo(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("picurl")
    val picUrl: String,
    @SerializedName("owner")
    val owner: Long,
    @SerializedName("name")
    val name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order is long, string, long, string. The creator must read in this same order, or
     * values shift into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(roomId)
        out.writeString(picUrl)
        out.writeLong(owner)
        out.writeString(name)
    }

    class RoomInfoCreator : Parcelable.Creator<RoomInfo> {
        /**
         * Both strings are asserted with !!, so a parcel whose string was written as null throws a
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): RoomInfo {
            return RoomInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RoomInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomInfo> = RoomInfoCreator()
    }
}
