/*
 * Gson-mapped CP theme that is also Parcelable and supplies list diff callbacks. Item identity is
 * decided by themeId, while content checks and change payloads are delegated to ListItemDiffs.
 * writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable

import app.diff.ListItemDiffs

import com.google.gson.annotations.SerializedName

data class ThemeInfo(
    @SerializedName("themeId")
    val themeId: Long = 0,
    @SerializedName("themeImg")
    val themeImg: String,
    @SerializedName("cpLevel")
    val cpLevel: Int,
    @SerializedName("status")
    var status: Int,
    @SerializedName("disable")
    val disable: Boolean,
) : Parcelable, CoupleEventMarker {

    override fun areContentsTheSame(other: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this, other)
    }

    /**
     * Two themes count as the same item when their themeIds match, even if their other fields
     * differ.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is ThemeInfo && themeId == newItem.themeId
    }

    override fun getChangePayload(newItem: Any, oldItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, newItem, oldItem)
    }

    /**
     * The field order here must match createFromParcel exactly, and disable is stored as an int: 1
     * for true, 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(themeId)
        parcel.writeString(themeImg)
        parcel.writeInt(cpLevel)
        parcel.writeInt(status)
        parcel.writeInt(if (disable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThemeInfo> {
        override fun createFromParcel(parcel: Parcel): ThemeInfo {
            // Reads the fields back in write order; a null themeImg in the parcel throws at the !!
            // check.
            return ThemeInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ThemeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
