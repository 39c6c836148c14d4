/*
 * Carries an application id and a status as a Gson-serializable request and passes them through
 * Android Parcels. writeToParcel and ReviewReqCreator must agree on the id-then-status order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyMemberApplyReviewReq(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("status") val status: Int = 0,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeInt(this.status)
    }

    class ReviewReqCreator : Parcelable.Creator<FamilyMemberApplyReviewReq> {
        /**
         * Reads the two ints in the order they were written; if either side swaps them, id and
         * status are exchanged with no error.
         */
        override fun createFromParcel(parcel: Parcel): FamilyMemberApplyReviewReq {
            val id = parcel.readInt()
            val status = parcel.readInt()
            return FamilyMemberApplyReviewReq(id, status)
        }

        override fun newArray(size: Int): Array<FamilyMemberApplyReviewReq?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMemberApplyReviewReq> = ReviewReqCreator()
    }
}
