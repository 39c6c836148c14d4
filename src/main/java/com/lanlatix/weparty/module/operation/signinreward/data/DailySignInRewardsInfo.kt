/*
 * Holds one sign-in day's entry: a count, a signed-in flag, a reward package id and the rewards
 * for that day, filled from JSON by the serialized field names. It is made Parcelable by hand, so
 * the Parcel constructor must read fields in the same order that writeToParcel writes them, with
 * the reward list stored as a size followed by that many items. It also takes part in list
 * diffing, where identity depends only on the reward count and content comparison and payloads use
 * the shared defaults.
 */
package com.lanlatix.weparty.module.operation.signinreward.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName

data class DailySignInRewardsInfo(
    @SerializedName("cnts") val cnts: Int,
    @SerializedName("alreadySignIn") val alreadySignIn: Int,
    @SerializedName("rewardPackageId") val rewardPackageId: Int,
    @SerializedName("signRewards") val signInRewards: List<RewardDetailData>
) : Parcelable, DiffableItem {
    override fun areItemsTheSame(newItem: Any): Boolean {
        return if (newItem !is DailySignInRewardsInfo) {
            false
        } else {
            // Two entries count as the same item whenever their reward lists have equal length, so
            // entries with three rewards each are matched even if the rewards differ.
            signInRewards.size == newItem.signInRewards.size
        }
    }
    override fun areContentsTheSame(newItem: Any): Boolean {
        //用默认的比较
        return ListItemDiffs.areItemsTheSameDefault(this, newItem)
    }
    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        //用默认的，获取不同的属性
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        mutableListOf<RewardDetailData>().apply {
            // The size written before the rewards says how many follow; each one is rebuilt
            // through the parcelize creator.
            repeat(parcel.readInt()) {
                add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cnts)
        parcel.writeInt(alreadySignIn)
        parcel.writeInt(rewardPackageId)
        parcel.writeInt(signInRewards.size)
        signInRewards.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isSignIn(): Boolean {
        // True only when alreadySignIn equals the signed-in status value; any other integer reads
        // as not signed in.
        return alreadySignIn == SignInStatus.SIGNED_IN.status
    }

    companion object CREATOR : Parcelable.Creator<DailySignInRewardsInfo> {
        override fun createFromParcel(parcel: Parcel): DailySignInRewardsInfo {
            return DailySignInRewardsInfo(parcel)
        }

        override fun newArray(size: Int): Array<DailySignInRewardsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
