/*
 * Holds a nullable subtitle and an ordered feature list, filled from JSON by Gson and sent as a
 * Parcel whose read order must match its write order.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import com.google.gson.annotations.SerializedName

/**
 * Gson reads features from the JSON key priorityItems, not from the property name.
 */
data class VipNewFeatureData(
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("priorityItems")
    val features: List<VipFeatureItem>
) : Parcelable, DiffableItem {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subtitle)
        // The count goes first so the reader knows how many items follow; an empty list writes
        // only 0.
        out.writeInt(features.size)
        for (item in features) {
            item.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<VipNewFeatureData> {
        override fun createFromParcel(parcel: Parcel): VipNewFeatureData {
            val subtitle = parcel.readString()
            val featureSize = parcel.readInt()
            val features = ArrayList<VipFeatureItem>(featureSize)
            // Each item's CREATOR must read exactly what its writeToParcel wrote, or every later
            // read shifts.
            repeat(featureSize) {
                features += VipFeatureItem.CREATOR.createFromParcel(parcel)
            }
            return VipNewFeatureData(subtitle, features)
        }

        override fun newArray(size: Int): Array<VipNewFeatureData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipNewFeatureData> = ParcelCreator()
    }
}
