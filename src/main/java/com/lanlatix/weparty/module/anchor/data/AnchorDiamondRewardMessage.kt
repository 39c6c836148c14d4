/*
 * Data for an anchor's diamond reward notice. Gson reads it from JSON through the SerializedName
 * keys, and writeToParcel and CREATOR copy it across Android Parcels by hand.
 */
package com.lanlatix.weparty.module.anchor.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AnchorDiamondRewardMessage(
        @SerializedName("content")
        val content: String = "",
        @SerializedName("diamondRewardCount")
        val diamondRewardCount: Long,
        @SerializedName("deeplink")
        val deeplink: String = ""
): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order content, count, deeplink must match the read order in createFromParcel.
         * Changing either side alone shifts values into the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(content)
            parcel.writeLong(diamondRewardCount)
            parcel.writeString(deeplink)
        }
        /**
         * The companion is named CREATOR so that Android's Parcelable lookup finds it through the
         * required CREATOR field.
         */
        companion object CREATOR: Parcelable.Creator<AnchorDiamondRewardMessage> {
                override fun createFromParcel(parcel: Parcel): AnchorDiamondRewardMessage {
                        // Reads arguments positionally in write order. The !! assumes
                        // writeToParcel stored non-null strings, which holds for these non-null
                        // properties.
                        return AnchorDiamondRewardMessage(
                            parcel.readString()!!,
                            parcel.readLong(),
                            parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<AnchorDiamondRewardMessage?> {
                        return arrayOfNulls(size)
                }
        }
}
