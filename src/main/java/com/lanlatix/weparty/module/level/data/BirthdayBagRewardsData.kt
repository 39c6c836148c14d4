/*
 * Carries the list of rewards from a birthday bag as a Parcelable. The parcel holds the list size
 * followed by each reward in turn. createFromParcel reads the size back and then rebuilds that
 * many rewards, so each reward must read exactly what it wrote.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName

/**
 * 生日礼包奖励数据
 *
 * @param rewards 奖励列表
 */
data class BirthdayBagRewardsData(
    @SerializedName("rewards") val rewards: List<RewardDetailData>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so the reader knows how many entries follow; an empty list writes
        // only 0.
        out.writeInt(rewards.size)
        rewards.forEach { it.writeToParcel(out, flags) }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BirthdayBagRewardsData> =
            object : Parcelable.Creator<BirthdayBagRewardsData> {
                override fun createFromParcel(parcel: Parcel): BirthdayBagRewardsData {
                    val size = parcel.readInt()
                    // The list is presized to the count read; a count of 2 runs the creator twice.
                    return BirthdayBagRewardsData(ArrayList<RewardDetailData>(size).also { list ->
                        repeat(size) {
                            list.add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
                        }
                    })
                }

                override fun newArray(size: Int): Array<BirthdayBagRewardsData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
