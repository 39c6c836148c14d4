/*
 * Wraps a reward announcement: a user id, a name, a value and an optional list of
 * LotteryWheelReward. writeToParcel and the creator keep the same field order. The two private
 * Parcel extensions below encode the list so that a null list and an empty list stay distinct
 * after a round trip.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class LotteryWheelRewardNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: Long,
    @SerializedName("rewardItems") @GsonNullable val rewardItems: List<LotteryWheelReward>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryWheelRewardNotify> = RewardNotifyCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(name)
        dest.writeLong(value)
        dest.writeRewardItems(rewardItems, flags)
    }

    class RewardNotifyCreator : Parcelable.Creator<LotteryWheelRewardNotify> {
        override fun createFromParcel(parcel: Parcel): LotteryWheelRewardNotify {
            return LotteryWheelRewardNotify(
                uid = parcel.readLong(),
                name = parcel.readString()!!,
                value = parcel.readLong(),
                rewardItems = parcel.readRewardItems(),
            )
        }

        override fun newArray(size: Int): Array<LotteryWheelRewardNotify?> {
            return arrayOfNulls(size)
        }
    }
}

// Presence flag (0 = null), then size and items.
private fun Parcel.writeRewardItems(items: List<LotteryWheelReward>?, flags: Int) {
    if (items == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(items.size)
        for (item in items) {
            item.writeToParcel(this, flags)
        }
    }
}

/**
 * Reads the layout written by writeRewardItems, rebuilding each item with LotteryWheelReward's
 * creator so that item order is kept. A flag of 1 with a size of 0 gives an empty list, not null.
 */
private fun Parcel.readRewardItems(): List<LotteryWheelReward>? {
    if (readInt() == 0) {
        return null
    }
    val size = readInt()
    // The list is presized to the written count, so it does not need to grow while items are
    // added.
    val list = ArrayList<LotteryWheelReward>(size)
    var i = 0
    while (i != size) {
        list.add(LotteryWheelReward.CREATOR.createFromParcel(this))
        i++
    }
    return list
}
