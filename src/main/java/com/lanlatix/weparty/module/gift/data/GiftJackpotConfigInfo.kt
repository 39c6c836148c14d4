/*
 * Carries one gift's jackpot settings (gift id, lottery coin amount, optional icon URL and
 * ranking), read from JSON by field name and passed between Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GiftJackpotConfigInfo(
    @SerializedName("giftId")
    val giftId: Long,
    @SerializedName("lotteryCoins")
    val lotteryCoins: Long,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("ranking")
    val ranking: Long,
) : Parcelable {

    class GiftJackpotConfigInfoCreator : Parcelable.Creator<GiftJackpotConfigInfo> {
        override fun newArray(size: Int) = arrayOfNulls<GiftJackpotConfigInfo?>(size)
        /**
         * Order must match writeToParcel: long, long, nullable string, long; iconUrl may come back
         * null because this read is not asserted.
         */
        override fun createFromParcel(parcel: Parcel) = GiftJackpotConfigInfo(
            giftId = parcel.readLong(),
            lotteryCoins = parcel.readLong(),
            iconUrl = parcel.readString(),
            ranking = parcel.readLong(),
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(giftId)
        out.writeLong(lotteryCoins)
        out.writeString(iconUrl)
        out.writeLong(ranking)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftJackpotConfigInfo> = GiftJackpotConfigInfoCreator()
    }
}
