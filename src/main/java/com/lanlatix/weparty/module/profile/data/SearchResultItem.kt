/*
 * Models one search hit that may hold a user, a room and region data. Gson fills it, and it is
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order and puts an int flag of 0 or 1 before each nullable object or number.
 * Creator.createFromParcel reads the fields back in that same order, so any change to one side
 * must be made to the other.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class SearchResultItem(
    @SerializedName("uid") val uid: Long = 0L,
    @GsonNullable @SerializedName("userInfo") val userInfo: UserInfo? = null,
    @SerializedName("roomId") val roomId: Long = 0L,
    @GsonNullable @SerializedName("roomInfo") val roomInfo: SearchRoomInfo? = null,
    @GsonNullable @SerializedName("region") val region: String? = null,
    @GsonNullable @SerializedName("regionIndex") val regionIndex: Int? = null,
    @GsonNullable @SerializedName("userOnline") var userOnline: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        if (userInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            userInfo.writeToParcel(out, flags)
        }
        out.writeLong(roomId)
        if (roomInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            roomInfo.writeToParcel(out, flags)
        }
        // region needs no flag because writeString accepts null and readString returns it as null.
        out.writeString(region)
        if (regionIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(regionIndex)
        }
        if (userOnline == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // compareTo(false) turns true into 1 and false into 0, and the reader treats any
            // nonzero int as true.
            out.writeInt(userOnline!!.compareTo(false))
        }
    }

    class Creator : Parcelable.Creator<SearchResultItem> {
        override fun newArray(size: Int): Array<SearchResultItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SearchResultItem {
            return SearchResultItem(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else SearchRoomInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultItem> = Creator()
    }
}
