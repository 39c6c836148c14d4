/*
 * Holds extra settings for a progress activity; Gson reads them from JSON, and they pass between
 * Android components as a Parcelable. The parcel layout is the frames string list, then an int
 * presence flag, then the threshold long when the flag is 1. The Parcel constructor must read in
 * exactly that order.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProgressActivityAdditionConfig(
    // 头像框列表
    @SerializedName("frames") val frames: List<String>? = null,
    // 告白阈值
    @SerializedName("confessionThreshold") val confessionThreshold: Long? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(frames)
        if (confessionThreshold == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(confessionThreshold)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProgressActivityAdditionConfig> {
        override fun createFromParcel(parcel: Parcel): ProgressActivityAdditionConfig {
            return ProgressActivityAdditionConfig(parcel)
        }

        override fun newArray(size: Int): Array<ProgressActivityAdditionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
