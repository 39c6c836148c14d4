/*
 * Carries the id and inviter of a family quit request, with Gson names for JSON and Parcel support
 * for passing it between Android components.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyMemberQuitReq(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("inviter")
    val inviter: Int = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FamilyMemberQuitReq> {
        /**
         * Reads the long id and then the int inviter, the same order writeToParcel writes them;
         * swapping them would misread both.
         */
        override fun createFromParcel(parcel: Parcel): FamilyMemberQuitReq = with(parcel) {
            val id = readLong()
            val inviter = readInt()
            FamilyMemberQuitReq(id, inviter)
        }

        override fun newArray(size: Int): Array<FamilyMemberQuitReq?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeInt(inviter)
        }
    }
}
