/*
 * Holds a gift's extra configuration, read from JSON by the Gson field names and made Parcelable
 * by hand. writeToParcel and ExtraConfigInfoCreator must stay in step: both handle the six fields
 * in declaration order, which is two strings, three ints and then a float.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExtraConfigInfo(
    @SerializedName("giftName")
    val giftName: String,
    @SerializedName("previewUrl")
    val previewUrl: String,
    @SerializedName("intimacyLevelMin")
    val intimacyLevelMin: Int,
    @SerializedName("giftExtraType")
    val giftExtraType: Int,
    @SerializedName("originalPrice")
    val originalPrice: Int,
    @SerializedName("discountPercent")
    val discountPercent: Float
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here is the parcel layout. Reordering a field, or adding one without
     * matching createFromParcel, shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(giftName)
        out.writeString(previewUrl)
        out.writeInt(intimacyLevelMin)
        out.writeInt(giftExtraType)
        out.writeInt(originalPrice)
        out.writeFloat(discountPercent)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ExtraConfigInfo> = ExtraConfigInfoCreator()
    }

    class ExtraConfigInfoCreator : Parcelable.Creator<ExtraConfigInfo> {
        override fun newArray(size: Int) = arrayOfNulls<ExtraConfigInfo?>(size)

        /**
         * Reads the fields back in the order writeToParcel wrote them. The !! makes a null
         * giftName or previewUrl read throw here instead of building an object with a null in a
         * non-null field.
         */
        override fun createFromParcel(parcel: Parcel): ExtraConfigInfo {
            return ExtraConfigInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat()
            )
        }
    }
}
