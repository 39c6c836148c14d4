/*
 * Carries the second-day reward for new-user sign-in: a flag for whether it is the second day and
 * the items granted. Parceling writes the flag as 1 or 0, then the item count followed by each
 * item, and the Parcel constructor reads them back in that same order. Any nonzero flag reads back
 * as true.
 */
package com.lanlatix.weparty.module.operation.signinreward.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName

/**
 * 新人签到的第二天奖励信息
 */
data class NewUserSecondRewardInfo(
    @SerializedName("secondDay") val secondDay: Boolean,
    @SerializedName("itemList") val itemList: List<RewardDetailData>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        mutableListOf<RewardDetailData>().apply {
            // Reads exactly as many items as the count written before them.
            repeat(parcel.readInt()) {
                add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (secondDay) 1 else 0)
        parcel.writeInt(itemList.size)
        itemList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewUserSecondRewardInfo> {
        override fun createFromParcel(parcel: Parcel): NewUserSecondRewardInfo {
            return NewUserSecondRewardInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewUserSecondRewardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
