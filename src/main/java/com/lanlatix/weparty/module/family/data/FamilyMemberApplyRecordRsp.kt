/*
 * Holds one page of family-member application records, mapped from JSON keys by Gson, and lets
 * that page be passed through Android Parcels. writeToParcel writes the fields in a fixed order
 * and puts a count before each list. RecordRspCreator reads the fields back in exactly that order.
 * A change to either method must be made in the other too, or every value after the mismatch will
 * be read into the wrong field.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyMemberApplyRecordRsp(
    @SerializedName("countId")
    val countId: String = "",
    @SerializedName("current")
    val current: Int = 0,
    @SerializedName("hitCount")
    val hitCount: Boolean = false,
    @SerializedName("maxLimit")
    val maxLimit: Int = 0,
    @SerializedName("optimizeCountSql")
    val optimizeCountSql: Boolean = false,
    @SerializedName("orders")
    val orders: List<Order> = listOf(),
    @SerializedName("pages")
    val pages: Int = 0,
    @SerializedName("records")
    val records: List<Record> = listOf(),
    @SerializedName("searchCount")
    val searchCount: Boolean = false,
    @SerializedName("size")
    val size: Int = 0,
    @SerializedName("total")
    val total: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.countId)
        dest.writeInt(this.current)
        // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (this.hitCount) 1 else 0)
        dest.writeInt(this.maxLimit)
        dest.writeInt(if (this.optimizeCountSql) 1 else 0)
        // The element count goes first so the reader knows how many items to read; an empty list
        // writes only a 0.
        dest.writeInt(this.orders.size)
        for (orderItem in this.orders) {
            orderItem.writeToParcel(dest, flags)
        }
        dest.writeInt(this.pages)
        dest.writeInt(this.records.size)
        for (recordItem in this.records) {
            recordItem.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.searchCount) 1 else 0)
        dest.writeInt(this.size)
        dest.writeInt(this.total)
    }

    class RecordRspCreator : Parcelable.Creator<FamilyMemberApplyRecordRsp> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberApplyRecordRsp {
            // countId is a non-null String, so the writer always stores a string; the !! throws if
            // a parcel holds null at this position.
            val countId = parcel.readString()!!
            val current = parcel.readInt()
            val hitCount = parcel.readInt() != 0
            val maxLimit = parcel.readInt()
            val optimizeCountSql = parcel.readInt() != 0

            val orders = mutableListOf<Order>()
            // The count is read once when the range is built, before any element is read, matching
            // the order writeToParcel used.
            for (i in 0 until parcel.readInt()) {
                orders.add(kotlinx.parcelize.parcelableCreator<Order>().createFromParcel(parcel))
            }

            val pages = parcel.readInt()

            val records = mutableListOf<Record>()
            for (i in 0 until parcel.readInt()) {
                records.add(kotlinx.parcelize.parcelableCreator<Record>().createFromParcel(parcel))
            }

            val searchCount = parcel.readInt() != 0
            val size = parcel.readInt()
            val total = parcel.readInt()
            return FamilyMemberApplyRecordRsp(
                countId,
                current,
                hitCount,
                maxLimit,
                optimizeCountSql,
                orders,
                pages,
                records,
                searchCount,
                size,
                total
            )
        }

        override fun newArray(size: Int): Array<FamilyMemberApplyRecordRsp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMemberApplyRecordRsp> = RecordRspCreator()
    }
}
