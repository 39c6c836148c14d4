/*
 * Holds one gift good-id record as a Gson-mapped value that can travel in an Android Parcel.
 * writeToParcel and CREATOR share a single field order.
 */
package com.lanlatix.weparty.module.backpack

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GiftGoodId(
    @SerializedName("id")
    val id: Int,
    @SerializedName("sender")
    val sender: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("goodId")
    val goodId: Long,
    @SerializedName("value")
    val value: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence is Int, Long, String, Long, Long. Reading in any other order would shift every
     * later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeLong(sender)
        out.writeString(name)
        out.writeLong(goodId)
        out.writeLong(value)
    }

    companion object CREATOR : Parcelable.Creator<GiftGoodId> {
        /**
         * The !! on name relies on writeToParcel never writing null, which holds because name is a
         * non-null String.
         */
        override fun createFromParcel(parcel: Parcel): GiftGoodId {
            return GiftGoodId(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GiftGoodId?> {
            return arrayOfNulls(size)
        }
    }
}
