/*
 * Holds the background and foreground effect URLs for one mic seat decoration. Gson reads them
 * under matching JSON keys, and they are passed between components as a Parcelable.
 */
package com.lanlatix.weparty.module.theme.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @param bgResUrl 背景动效地址
 * @param fgResUrl 前景动效地址
 */
@Keep
data class MicSeatDecorateInfo(
    @SerializedName("bgResUrl")
    val bgResUrl: String? = null,
    @SerializedName("fgResUrl")
    val fgResUrl: String? = null,
) : Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them, background first and then
     * foreground. Swapping the order on either side would mix up the two URLs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgResUrl)
        parcel.writeString(fgResUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MicSeatDecorateInfo> {
        override fun createFromParcel(parcel: Parcel): MicSeatDecorateInfo {
            return MicSeatDecorateInfo(parcel)
        }

        override fun newArray(size: Int): Array<MicSeatDecorateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
