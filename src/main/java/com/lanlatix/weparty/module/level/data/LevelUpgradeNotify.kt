/*
 * Describes a user's level upgrade: previous and current level, svip level, whether a reward is
 * issued, optional reward items and optional user info. It is parcelled so it can pass between
 * Android components. Each nullable member is written as a presence int, 0 for null, or 1 followed
 * by its data. The creator reads the same markers in the same order, so writer and reader must
 * change together.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.profile.data.UserInfo

data class LevelUpgradeNotify(
    val uid: Long,
    val preLevel: Int,
    val curLevel: Int,
    val svipLevel: Int,
    val issueReward: Boolean,
    val rewardItems: List<RewardDetailData>?,
    val userInfo: UserInfo?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeInt(preLevel)
        out.writeInt(curLevel)
        out.writeInt(svipLevel)
        out.writeInt(if (issueReward) 1 else 0)
        // For a list of two rewards the parcel receives 1, then 2, then each item's own fields
        // back to back, with no class names.
        if (rewardItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rewardItems.size)
            rewardItems.forEach { it.writeToParcel(out, flags) }
        }
        if (userInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            userInfo.writeToParcel(out, flags)
        }
    }
    class LevelUpgradeNotifyCreator : Parcelable.Creator<LevelUpgradeNotify> {
        override fun createFromParcel(parcel: Parcel): LevelUpgradeNotify {
            return LevelUpgradeNotify(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Builds exactly size items, calling the Parcelize-generated creator once per
                    // item. Each call consumes one item's fields, so the count must equal the
                    // number of items written.
                    MutableList(size) { kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Calls UserInfo's creator directly. This matches writeToParcel, which writes
                    // UserInfo's fields without any class header.
                    UserInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }
        override fun newArray(size: Int): Array<LevelUpgradeNotify?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LevelUpgradeNotify> = LevelUpgradeNotifyCreator()
    }
}
