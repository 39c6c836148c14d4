/*
 * Pairs an ID item with its list of price options, both required in the JSON. For parceling, it
 * writes the count of prices and then each GoodIdPrice in turn, so the list can be rebuilt in
 * order.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class GoodIdInfo(
    @Must
    @SerializedName("goodId")
    val goodId: Long,
    @Must
    @SerializedName("prices")
    val prices: List<GoodIdPrice>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(goodId)
        // Writes the count before the entries so createFromParcel knows how many to read. For
        // example, two prices give the goodId long, then the int 2, then two GoodIdPrice blocks
        // one after the other.
        parcel.writeInt(prices.size)
        prices.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodIdInfo> {
        override fun createFromParcel(parcel: Parcel): GoodIdInfo {
            val goodId = parcel.readLong()
            val size = parcel.readInt()
            // Each entry is read by GoodIdPrice's own creator, which consumes exactly the fields
            // that its writeToParcel wrote.
            val prices = ArrayList<GoodIdPrice>(size)
            for (i in 0 until size) {
                prices.add(GoodIdPrice.CREATOR.createFromParcel(parcel))
            }
            return GoodIdInfo(goodId, prices)
        }

        override fun newArray(size: Int): Array<GoodIdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
