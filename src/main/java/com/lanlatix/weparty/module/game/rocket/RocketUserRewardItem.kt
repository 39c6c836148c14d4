/*
 * Holds one user's rocket settlement reward (uid, rank, coins, reward list, name, avatar) and
 * moves it through a Parcel by hand. writeToParcel and the nested creator must keep the same field
 * order: uid, rank, coins, reward count, each reward, name, avatar. Any change to one side must be
 * mirrored on the other, or every later field is read from the wrong offset.
 */
package com.lanlatix.weparty.module.game.rocket

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

/**
 * 火箭结算 用户奖励
 */
data class RocketUserRewardItem constructor (
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("coins")
    val coins: Long,
    @SerializedName("rewards")
    val rewards : List<RewardDetailData>,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
) : Parcelable {
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy, and
     * writeToParcel does not write it.
     */
    var userInfo : UserInfo? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeInt(rank)
        out.writeLong(coins)
        // The count comes first so the reader knows how many reward records follow; with two
        // rewards it writes 2 and the reader loops for i = 0 and 1.
        out.writeInt(rewards.size)
        for (reward in rewards) {
            reward.writeToParcel(out,flags)
        }
        out.writeString(name)
        out.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    class RocketUserRewardItemCreator : Parcelable.Creator<RocketUserRewardItem>{
        override fun createFromParcel(parcel: Parcel): RocketUserRewardItem {
            val uid = parcel.readLong()
            val rank = parcel.readInt()
            val coins = parcel.readLong()
            val rewardCount = parcel.readInt()
            val rewards = ArrayList<RewardDetailData>(rewardCount)
            for (i in 0 until rewardCount) {
                val readFromParcel = kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel)
                rewards.add(readFromParcel)
            }
            // Non-null here because writeToParcel always writes the non-null name and avatar in
            // this position.
            val name = parcel.readString()!!
            val avatar = parcel.readString()!!
            return RocketUserRewardItem(uid, rank, coins, rewards, name, avatar)
        }

        override fun newArray(size: Int): Array<RocketUserRewardItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RocketUserRewardItem> = RocketUserRewardItemCreator()
    }
}
