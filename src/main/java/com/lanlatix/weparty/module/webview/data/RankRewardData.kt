/*
 * Holds a rank reward notice, made up of its text and a bonus amount, mapped from JSON by Gson
 * field names and carried as a Parcelable.
 */
package com.lanlatix.weparty.module.webview.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RankRewardData(
    @SerializedName("notifyContent") val notifyContent: String,
    @SerializedName("bonus") val bonus: Long,
) : Parcelable {
    /**
     * Reads the string and then the long, matching writeToParcel; the !! makes reading fail if the
     * parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notifyContent)
        parcel.writeLong(bonus)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<RankRewardData> {
        override fun createFromParcel(parcel: Parcel): RankRewardData = RankRewardData(parcel)
        override fun newArray(size: Int): Array<RankRewardData?> =
            arrayOfNulls(size)
    }
}
