/*
 * Holds two optional quick message texts, read from JSON by Gson and made Parcelable so they can
 * be stored in a Parcel.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class QuickMessageInfo(
    @SerializedName("message1")
    @GsonNullable
    var message1: String? = null,
    @SerializedName("message2")
    @GsonNullable
    var message2: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeString accepts null and readString gives it back, so a missing message comes back as
     * null. The order, message1 then message2, must match the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message1)
        parcel.writeString(message2)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuickMessageInfo> {
        override fun createFromParcel(parcel: Parcel) = QuickMessageInfo(parcel)
        override fun newArray(size: Int): Array<QuickMessageInfo?> = arrayOfNulls(size)
    }
}
