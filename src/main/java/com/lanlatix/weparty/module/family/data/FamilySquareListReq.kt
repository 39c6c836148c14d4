/*
 * Holds the paging request for the family square list, with page and size defaulting to 1 and 30,
 * and writes each nullable value to a Parcel as a presence flag followed by the int.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 家族广场列表请求
 *
 * @param page 页码
 * @param size 每页条数
 */
data class FamilySquareListReq(
    @SerializedName("page")
    val page: Int? = 1,
    @SerializedName("size")
    val size: Int? = 30
): Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag on its own marks null, so page = null with size = 30 writes 0, 1, 30.
        if (page == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(page)
        }
        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<FamilySquareListReq> = FamilySquareListReqCreator()
    }


    class FamilySquareListReqCreator : Parcelable.Creator<FamilySquareListReq> {
        override fun newArray(size: Int): Array<FamilySquareListReq?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FamilySquareListReq {
            return FamilySquareListReq(
                page = if (parcel.readInt() == 0) null else parcel.readInt(),
                size = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }
    }
}
