/*
 * Carries a request's attribute id list and a target uid, serialized by Gson under "attrs" and
 * "toUid". In the parcel form, the attrs count comes first, then each id, then toUid as a long,
 * and the creator reads them back in the same order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyMemberInfoReq(
    @SerializedName("attrs")
    val attrs: List<Int> = emptyList(),
    @SerializedName("toUid")
    val toUid: Long = 0L
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMemberInfoReq> = FamilyMemberInfoReqCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(attrs.size)
        for (i in attrs.indices) {
            parcel.writeInt(attrs[i])
        }
        parcel.writeLong(toUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class FamilyMemberInfoReqCreator : Parcelable.Creator<FamilyMemberInfoReq> {
        /**
         * The count read first sizes the list and bounds the loop, so a written count of 0 yields
         * an empty list followed directly by toUid.
         */
        override fun createFromParcel(parcel: Parcel) = FamilyMemberInfoReq(
            parcel.readInt().let { size ->
                ArrayList<Int>(size).apply {
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                }
            },
            parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<FamilyMemberInfoReq>(size)
    }


}
