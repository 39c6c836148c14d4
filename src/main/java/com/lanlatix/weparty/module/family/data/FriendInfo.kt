/*
 * Pairs a user id with an avatar URL, read from the JSON keys uid and url and parcelled as the
 * long followed by the string.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FriendInfo(
    @SerializedName("uid") val uid: Long, // 用户id
    @SerializedName("url") val url: String, // 用户头像

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FriendInfo> {
        /**
         * Reads the long and then the string, matching writeToParcel. The !! throws if a null
         * string was written, which writeToParcel cannot do because url is non-null.
         */
        override fun createFromParcel(parcel: Parcel): FriendInfo {
            return FriendInfo(
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FriendInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }
}
