/*
 * Holds family profile edits under Gson names, with every field nullable, and copies them through
 * a Parcel. Strings are written directly, while the nullable joinMode is stored as a presence flag
 * plus a value, and CREATOR reads the fields back in the same order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyUpdateReq(
    @SerializedName("coverUrl") val coverUrl: String? = "",
    @SerializedName("declaration") val declaration: String? = "",
    @SerializedName("joinMode") val joinMode: Int? = 0,
    @SerializedName("name") val name: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverUrl)
        parcel.writeString(declaration)
        // joinMode is written as a presence flag followed by the value
        if (joinMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(joinMode)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyUpdateReq> {
        override fun createFromParcel(parcel: Parcel): FamilyUpdateReq {
            // Arguments are evaluated left to right to match the write order: flag 1 then 2
            // restores joinMode 2, while flag 0 restores null rather than the default 0.
            return FamilyUpdateReq(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<FamilyUpdateReq?> {
            return arrayOfNulls(size)
        }
    }
}
