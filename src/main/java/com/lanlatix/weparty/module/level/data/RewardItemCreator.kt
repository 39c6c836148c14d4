/*
 * Rebuilds a RewardItem from a Parcel by reading values positionally, in exactly the order and
 * types that RewardItem.writeToParcel writes them. The constructor arguments follow the property
 * declaration order.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable

internal class RewardItemCreator : Parcelable.Creator<RewardItem> {
    /**
     * The array is returned empty, with all slots null, as the Creator contract expects.
     */
    override fun newArray(size: Int): Array<RewardItem?> = arrayOfNulls(size)
    override fun createFromParcel(parcel: Parcel): RewardItem {
        // The four readString()!! calls throw if a null string sits at that position. That happens
        // when the Parcel was not written by writeToParcel, or when its field order has drifted.
        return RewardItem(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            (parcel.readInt() != 0),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )
    }
}
