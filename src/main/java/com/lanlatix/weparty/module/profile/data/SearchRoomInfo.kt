/*
 * Describes a room found by search. Gson reads it, and it moves between Android components as a
 * Parcelable. writeToParcel writes roomId, owner, name, notice and picUrl in that order, and
 * createFromParcel reads them back in the same order, so the two must change together.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchRoomInfo(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("owner") val owner: Long,
    @SerializedName("name") val name: String,
    @SerializedName("notice") val notice: String,
    @SerializedName("picurl") val picUrl: String
): Parcelable {

    companion object CREATOR : Parcelable.Creator<SearchRoomInfo> {
        /**
         * Each string read uses !!, so a parcel that holds a null string throws here and no object
         * is built.
         */
        override fun createFromParcel(parcel: Parcel): SearchRoomInfo =
            SearchRoomInfo(parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<out SearchRoomInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            out.writeLong(roomId)
            out.writeLong(owner)
            out.writeString(name)
            out.writeString(notice)
            out.writeString(picUrl)
        }
    }
}
