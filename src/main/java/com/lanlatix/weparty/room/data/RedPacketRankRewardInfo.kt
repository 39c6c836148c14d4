/*
 * Holds one user's entry in a red packet ranking: uid, display name and avatar, coins, rank and an
 * optional reward list. Gson maps it from JSON using the @SerializedName keys, and it can be
 * passed in a Parcel. As a DiffableItem it takes part in list diffing: entries match by uid, and
 * the content check and change payload come from the ListItemDiffs defaults.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RedPacketRankRewardInfo(
    @SerializedName("uid")
    val uid: Long, // 用户uid
    @GsonNullable
    @SerializedName("avatar")
    val avatar: String?, // 用户头像
    @GsonNullable
    @SerializedName("name")
    val name: String?, // 用户名称
    @SerializedName("coins")
    val coins: Long,
    @SerializedName("packageId")
    val packageId: Long, // 红包id
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("rewards")
    val rewards: List<RewardDetailData>? // 奖励列表
) : Parcelable, DiffableItem {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the parcel format. Any change must be mirrored in createFromParcel.
     * avatar and name may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.uid)
        dest.writeString(this.avatar)
        dest.writeString(this.name)
        dest.writeLong(this.coins)
        dest.writeLong(this.packageId)
        dest.writeInt(this.rank)
        val rewards = this.rewards
        if (rewards == null) {
            dest.writeInt(0)
        } else {
            // A null list writes only flag 0. An empty list writes 1, 0, so it stays distinct from
            // null. Two rewards write 1, 2 and then both records back to back.
            dest.writeInt(1)
            dest.writeInt(rewards.size)
            rewards.forEach {
                // Each reward writes its fields inline with no class name, so the reader must
                // already know the type.
                it.writeToParcel(dest, flags)
            }
        }
    }

    class RedPacketRankRewardInfoCreator : Parcelable.Creator<RedPacketRankRewardInfo> {
        override fun newArray(size: Int): Array<RedPacketRankRewardInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): RedPacketRankRewardInfo {
            return RedPacketRankRewardInfo(
                uid = parcel.readLong(),
                avatar = parcel.readString(),
                name = parcel.readString(),
                coins = parcel.readLong(),
                packageId = parcel.readLong(),
                rank = parcel.readInt(),
                rewards = if (parcel.readInt() == 0) null else ArrayList<RewardDetailData>().apply {
                    // Reads the count, then decodes exactly that many RewardDetailData records
                    // with the parcelize creator. Each read must use the same bytes the matching
                    // writeToParcel produced.
                    repeat(parcel.readInt()) {
                        add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
                    }
                }
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedPacketRankRewardInfo> = RedPacketRankRewardInfoCreator()
    }

    /**
     * Identity rests on uid alone, so a row whose rank or coins change is still the same item.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is RedPacketRankRewardInfo && newItem.uid == uid
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        // Delegates to ListItemDiffs.areItemsTheSameDefault with this and the new item.
        return ListItemDiffs.areItemsTheSameDefault(this, newItem)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        // Builds the payload with ListItemDiffs' default from this, the old item and the new item.
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }
}
