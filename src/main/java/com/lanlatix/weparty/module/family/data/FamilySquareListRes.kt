/*
 * Holds one page of family records with its paging metadata as Gson delivers it, and moves it
 * through a Parcel field by field. writeToParcel and the creator must keep the same sequence.
 * Booleans travel as the ints 1 or 0. Each list travels as its element count followed by every
 * element, each written by the element type itself. A field added or reordered must change in both
 * places, or every later read shifts.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 家族广场列表
 *
 * @param pages 分页查询的页数
 * @param size 每页条数
 */
data class FamilySquareListRes(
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
    val records: List<FamilyInfo> = listOf(),
    @SerializedName("searchCount")
    val searchCount: Boolean = false,
    @SerializedName("size")
    val size: Int = 0,
    @SerializedName("total")
    val total: Int = 0
): Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(countId)
        out.writeInt(current)
        // Written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (hitCount) 1 else 0)
        out.writeInt(maxLimit)
        out.writeInt(if (optimizeCountSql) 1 else 0)

        // The count comes first so the reader knows how many elements to read; two orders, for
        // example, write 2 followed by two order entries.
        out.writeInt(orders.size)
        for (order in orders) {
            order.writeToParcel(out, flags)
        }

        out.writeInt(pages)

        out.writeInt(records.size)
        for (record in records) {
            record.writeToParcel(out, flags)
        }

        out.writeInt(if (searchCount) 1 else 0)
        out.writeInt(size)
        out.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<FamilySquareListRes> = FamilySquareListResCreator()
    }

    class FamilySquareListResCreator : Parcelable.Creator<FamilySquareListRes> {
        override fun newArray(size: Int): Array<FamilySquareListRes?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FamilySquareListRes {
            // The !! relies on writeToParcel always writing the non-null countId here, and a null
            // at this position throws a NullPointerException.
            val countId = parcel.readString()!!
            val current = parcel.readInt()
            val hitCount = parcel.readInt() != 0
            val maxLimit = parcel.readInt()
            val optimizeCountSql = parcel.readInt() != 0

            val ordersSize = parcel.readInt()
            // The capacity is preset from the count, and repeat then reads exactly that many
            // entries so the pages int that follows lines up.
            val orders = ArrayList<Order>(ordersSize)
            repeat(ordersSize) {
                orders.add(kotlinx.parcelize.parcelableCreator<Order>().createFromParcel(parcel))
            }

            val pages = parcel.readInt()

            val recordsSize = parcel.readInt()
            val records = ArrayList<FamilyInfo>(recordsSize)
            repeat(recordsSize) {
                records.add(FamilyInfo.CREATOR.createFromParcel(parcel))
            }

            val searchCount = parcel.readInt() != 0
            val size = parcel.readInt()
            val total = parcel.readInt()

            return FamilySquareListRes(
                countId, current, hitCount, maxLimit, optimizeCountSql, orders, pages, records, searchCount, size, total
            )
        }

    }
}
