/*
 * Request body carrying a single family id, sent as JSON under familyId, with a default of 0, and
 * parcelled as one int.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetRoomInfoReq(
    @SerializedName("familyId") val familyId: Int = 0, // 家族id

    ) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(familyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetRoomInfoReq> {
        /**
         * Reads back the one int that writeToParcel writes, so the two methods must change
         * together.
         */
        override fun createFromParcel(parcel: Parcel): GetRoomInfoReq {
            return GetRoomInfoReq(
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetRoomInfoReq?> {
            return arrayOfNulls(size)
        }
    }
}
