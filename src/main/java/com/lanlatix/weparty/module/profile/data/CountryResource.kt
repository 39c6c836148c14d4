/*
 * Describes a country entry, with an icon URL, a code, and four Int values (resourceId, version,
 * status, hot) taken from JSON by Gson. Writing to a Parcel stores the two strings first and then
 * the four Ints, and createFromParcel reads them back in that same order.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CountryResource(
    @SerializedName("iconUrl")
    val iconUrl: String,
    @SerializedName("name")
    val code: String,
    @SerializedName("resourceId")
    val resourceId: Int,
    @SerializedName("version")
    val version: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("hot")
    val hot: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        out.writeString(code)
        out.writeInt(resourceId)
        out.writeInt(version)
        out.writeInt(status)
        out.writeInt(hot)
    }

    companion object CREATOR : Parcelable.Creator<CountryResource> {
        override fun createFromParcel(parcel: Parcel): CountryResource {
            // Both strings are non-null properties, so the !! operator throws a
            // NullPointerException if the Parcel holds a null at either position.
            return CountryResource(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CountryResource?> {
            return arrayOfNulls(size)
        }
    }
}
