/*
 * One price option for an ID item, with a price, duration and discount. It carries a local
 * selection flag that is not mapped to JSON. It is parceled field by field, and a diffing list
 * matches its items by discountId.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class GoodIdPrice(
    @Must
    @SerializedName("discountId")
    val discountId: Long,
    @Must
    @SerializedName("price")
    val price: Int,
    @Must
    @SerializedName("duration")
    val duration: Long,
    @Must
    @SerializedName("discount")
    val discount: Int,
    var isSelected: Boolean = false,
) : Parcelable, DiffableItem {

    /**
     * Reads fields in the order writeToParcel writes them, and turns the stored int back into
     * isSelected, where any value other than 0 means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(discountId)
        parcel.writeInt(price)
        parcel.writeLong(duration)
        parcel.writeInt(discount)
        // Stores the boolean as 1 or 0, because the values are written with writeInt.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodIdPrice> {
        override fun createFromParcel(parcel: Parcel): GoodIdPrice {
            return GoodIdPrice(parcel)
        }

        override fun newArray(size: Int): Array<GoodIdPrice?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only discountId decides identity. So the same option with a changed isSelected still counts
     * as the same item, and is not treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(newItem: Any): Boolean = newItem is GoodIdPrice && discountId == newItem.discountId
}
