/*
 * Wraps a diamond threshold that Gson reads from the intDataValue1 key. It is a DiffItem, so lists
 * can compare it by value, and it can also travel through a Parcel as a single long.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InviteActivityDiamondThresholdContent(
    @SerializedName("intDataValue1")
    val diamondThreshold: Long,
) : DiffItem(), Parcelable {
    /**
     * Gives true only when newItem is the same type with the same threshold. Any other DiffItem
     * type gives false.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return (newItem as? InviteActivityDiamondThresholdContent)?.let {
            diamondThreshold == it.diamondThreshold
        } ?: false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This one long is the whole parcel payload, and createFromParcel reads it back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(diamondThreshold)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InviteActivityDiamondThresholdContent> {
            override fun createFromParcel(parcel: Parcel): InviteActivityDiamondThresholdContent {
                return InviteActivityDiamondThresholdContent(parcel.readLong())
            }

            override fun newArray(size: Int): Array<InviteActivityDiamondThresholdContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
