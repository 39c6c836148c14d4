/*
 * Bundles reward arguments named by their Gson keys and flattens them into a Parcel. Writing and
 * reading follow the same positional order of strings, ints and one boolean. Reordering either
 * side shifts every later field.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RewardArgsJsonDto(
    @SerializedName("adminActivityChannel")
    val adminActivityChannel: String,
    @SerializedName("coinValue")
    val coinValue: Int,
    @SerializedName("extraReward")
    val extraReward: Boolean,
    @SerializedName("strValue1")
    val strValue1: String,
    @SerializedName("strValue2")
    val strValue2: String,
    @SerializedName("value1")
    val value1: Int,
    @SerializedName("value2")
    val value2: Int,
    @SerializedName("value3")
    val value3: Int,
    @SerializedName("value4")
    val value4: Int,
    @SerializedName("leftTopLabel")
    val leftTopLabel: String
): Parcelable {
    /**
     * Only ints and strings are written, so no special contents flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(adminActivityChannel)
        writeInt(coinValue)
        // extraReward is stored as the int 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (extraReward) 1 else 0)
        writeString(strValue1)
        writeString(strValue2)
        writeInt(value1)
        writeInt(value2)
        writeInt(value3)
        writeInt(value4)
        writeString(leftTopLabel)
    }

    companion object CREATOR : Parcelable.Creator<RewardArgsJsonDto> {
        override fun newArray(size: Int) = arrayOfNulls<RewardArgsJsonDto>(size)
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Positional arguments consume the parcel in declaration order, and each
            // readString()!! throws if the stored string was null.
            RewardArgsJsonDto(
                readString()!!,
                readInt(),
                readInt() != 0,
                readString()!!,
                readString()!!,
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readString()!!
            )
        }
    }
}
