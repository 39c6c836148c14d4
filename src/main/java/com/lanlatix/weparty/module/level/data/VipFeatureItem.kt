/*
 * Carries one membership perk's title and icon URL, filled from the JSON keys name and url, and
 * parcels both as strings.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.diff.DiffableItem

/**
 * 会员特权
 */
data class VipFeatureItem(
    @SerializedName("name")
    val title: String, // 标题名称
    @SerializedName("url")
    val iconUrl: String, // 图标地址
) : Parcelable, DiffableItem {
    /**
     * The title is written before iconUrl, and createFromParcel reads them back in that order, so
     * swapping either side swaps the two values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipFeatureItem> = object : Parcelable.Creator<VipFeatureItem> {
            override fun createFromParcel(parcel: Parcel): VipFeatureItem {
                return VipFeatureItem(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VipFeatureItem?> {
                return arrayOfNulls(size)
            }

        }
    }
}
