/*
 * Carries a reward image URL decoded from JSON and parcels it as one string, which the creator
 * reads back.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BindPhoneRewardInfo(
    @SerializedName("rewardImageUrl") val rewardImageUrl: String
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindPhoneRewardInfo> = BindPhoneRewardInfoCreator()
    }

    class BindPhoneRewardInfoCreator : Parcelable.Creator<BindPhoneRewardInfo> {
        override fun newArray(size: Int): Array<BindPhoneRewardInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * The !! throws on a null string entry; writeToParcel writes the non-null rewardImageUrl.
         */
        override fun createFromParcel(parcel: Parcel): BindPhoneRewardInfo {
            val rewardImageUrl = parcel.readString()!!
            return BindPhoneRewardInfo(rewardImageUrl)
        }
    }

    override fun describeContents(): Int = 0


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rewardImageUrl)
    }
}
