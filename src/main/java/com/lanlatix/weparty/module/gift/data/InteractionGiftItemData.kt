/*
 * Carries one entry of the interaction gift list, with the user's gift level, selection state and
 * combo counters, and copies it through an Android Parcel. The nested GiftInfo is written first,
 * then the plain fields, and the creator reads them back in that same order.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable

data class InteractionGiftItemData(
    val giftInfo: GiftInfo,
    val userGiftLevel: Int = 0,
    var isSelected: Boolean = false,
    var combo: Int = 0,
    var comboFlag: String? = null,
    var comboStartTime: Long = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        giftInfo.writeToParcel(out, flags)
        out.writeInt(userGiftLevel)
        // The flag is stored as an int, true as 1 and false as 0; the reader treats any nonzero
        // value as true.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(combo)
        out.writeString(comboFlag)
        out.writeLong(comboStartTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InteractionGiftItemData> = InteractionGiftItemDataCreator()
    }

    class InteractionGiftItemDataCreator : Parcelable.Creator<InteractionGiftItemData> {
        override fun newArray(size: Int): Array<InteractionGiftItemData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): InteractionGiftItemData {
            // Kotlin evaluates named arguments in the order written, so this order must match
            // writeToParcel.
            return InteractionGiftItemData(
                giftInfo = GiftInfo.CREATOR.createFromParcel(parcel),
                userGiftLevel = parcel.readInt(),
                isSelected = parcel.readInt() != 0,
                combo = parcel.readInt(),
                comboFlag = parcel.readString(),
                comboStartTime = parcel.readLong()
            )
        }

    }
}
