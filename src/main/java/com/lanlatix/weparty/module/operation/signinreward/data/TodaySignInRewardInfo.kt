/*
 * Holds today's sign-in rewards as a single list, filled from JSON by field name and carrying the
 * Must annotation on its field. Parceling stores the list size followed by each reward's own
 * parcel form. The Parcel constructor reads the size first and rebuilds that many rewards through
 * the parcelize creator, so both sides must stay in step.
 */
package com.lanlatix.weparty.module.operation.signinreward.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class TodaySignInRewardInfo(
    @SerializedName("signRewards") @field:Must val signRewards: List<RewardDetailData>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<RewardDetailData>().apply {
            repeat(parcel.readInt()) {
                add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
            }
        }
    )

    /**
     * An empty list writes only a zero count, which reads back as an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(signRewards.size)
        signRewards.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TodaySignInRewardInfo> {
        override fun createFromParcel(parcel: Parcel): TodaySignInRewardInfo {
            return TodaySignInRewardInfo(parcel)
        }

        override fun newArray(size: Int): Array<TodaySignInRewardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
