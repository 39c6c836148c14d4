/*
 * Requests a family member relation for the user toUid, with attrs as a list of int codes. It maps
 * to JSON through Gson names and can be written to and read from a Parcel.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyMemberRelationReq(
    @SerializedName("attrs")
    val attrs: List<Int> = emptyList(),
    @SerializedName("toUid")
    val toUid: Long = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FamilyMemberRelationReq> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberRelationReq = with(parcel) {
            // The list is stored as its length followed by each int, so the length read here
            // bounds the loop. An empty list writes only 0 and reads back empty.
            val attrsSize = readInt()
            val attrs = ArrayList<Int>(attrsSize)
            for (i in 0 until attrsSize) {
                attrs.add(readInt())
            }
            val toUid = readLong()
            FamilyMemberRelationReq(attrs, toUid)
        }

        override fun newArray(size: Int): Array<FamilyMemberRelationReq?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(attrs.size)
            for (attr in attrs) {
                writeInt(attr)
            }
            // toUid goes after the list, so the reader must consume every attr before reading it.
            writeLong(toUid)
        }
    }
}
