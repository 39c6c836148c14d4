/*
 * A parcelable region entry with two ints and two strings, written and read in field order: hot,
 * index, mainRegion, region.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RegionInfo(
    @SerializedName("hot") val hot: Int,
    @SerializedName("index") val index: Int,
    @SerializedName("mainRegion") val mainRegion: String,
    @SerializedName("region") val region: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.hot)
        dest.writeInt(this.index)
        dest.writeString(this.mainRegion)
        dest.writeString(this.region)
    }

    companion object CREATOR : Parcelable.Creator<RegionInfo> {
        /**
         * Reads must follow the write order exactly; a null string from the parcel becomes an
         * empty string, so both string fields stay non-null.
         */
        override fun createFromParcel(parcel: Parcel) = RegionInfo(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<RegionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
