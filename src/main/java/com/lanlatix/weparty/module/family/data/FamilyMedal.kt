/*
 * Describes one family medal (image URL, season id, ranking and dynamic URL) taken from JSON.
 * writeToParcel writes the fields in declaration order, and createFromParcel reads them back in
 * the same order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyMedal(
    @SerializedName("url")
    val url: String,
    @SerializedName("seasonId")
    val season: Int,
    @SerializedName("ranking")
    val rank: Int,
    @SerializedName("dynamicUrl")
    val dynamicUrl: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(season)
        out.writeInt(rank)
        out.writeString(dynamicUrl)
    }

    companion object CREATOR : Parcelable.Creator<FamilyMedal> {
        override fun newArray(size: Int): Array<FamilyMedal?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FamilyMedal {
            return FamilyMedal(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
            )
        }
    }

    /**
     * Compares only url, season and rank, so two medals that differ only in dynamicUrl count as
     * having the same contents.
     */
    fun areContentsTheSame(newItem: FamilyMedal): Boolean {
       return url == newItem.url &&
               season == newItem.season &&
               rank == newItem.rank
    }
    /**
     * Uses data-class equality over all four fields, dynamicUrl included.
     */
    fun areItemsTheSame(newItem: FamilyMedal): Boolean {
        return this == newItem
    }
}
