/*
 * Carries a request's attribute id list and a family id, serialized by Gson under "attrs" and
 * "familyId". In the parcel form, the attrs count comes first, then each id, then familyId as an
 * int, and the creator must read them back in that same order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyMemberListReq(
    @SerializedName("attrs")
    val attrs: List<Int> = emptyList(),
    @SerializedName("familyId")
    val familyId: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMemberListReq> = FamilyMemberListReqCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(attrs.size)
        for (i in attrs.indices) {
            parcel.writeInt(attrs[i])
        }
        parcel.writeInt(familyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class FamilyMemberListReqCreator : Parcelable.Creator<FamilyMemberListReq> {
        /**
         * The count read first sizes the list and bounds the loop, so a count of 0 yields an empty
         * list followed directly by familyId.
         */
        override fun createFromParcel(parcel: Parcel) = FamilyMemberListReq(
            parcel.readInt().let { size ->
                ArrayList<Int>(size).apply {
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                }
            },
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<FamilyMemberListReq>(size)
    }


}
