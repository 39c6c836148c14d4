/*
 * Bundles a target user id, a GiftInfo, a reward amount and a room id into one Parcelable. It
 * writes and reads the fields in one fixed order, so the creator rebuilds the same values.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.gift.data.GiftInfo

data class FirstGiftGuideParams(
    val toUid: Long = 0,
    val giftInfo: GiftInfo,
    val rewardAmount: Int = 0,
    val roomId: Long = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstGiftGuideParams> = ParamsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: long, then GiftInfo's own fields inline with no null
     * marker, then int, then long. Any reordering shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(toUid)
        giftInfo.writeToParcel(dest, flags)
        dest.writeInt(rewardAmount)
        dest.writeLong(roomId)
    }

    class ParamsCreator : Parcelable.Creator<FirstGiftGuideParams> {
        override fun newArray(size: Int): Array<FirstGiftGuideParams?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): FirstGiftGuideParams {
            return FirstGiftGuideParams(
                source.readLong(),
                GiftInfo.CREATOR.createFromParcel(source),
                source.readInt(),
                source.readLong()
            )
        }
    }
}
