/*
 * Holds the fields for creating a family, with JSON names set for Gson, and is a Parcelable so
 * Android can pass it between components. The parcel constructor reads three strings and one int
 * in exactly the order writeToParcel writes them.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyCreateReq(
    @SerializedName("coverUrl")
    val coverUrl: String = "",
    @SerializedName("declaration")
    val declaration: String = "",
    @SerializedName("joinMode")
    val joinMode: Int = 0,
    @SerializedName("name")
    val name: String = ""
) : Parcelable {
    /**
     * Each !! throws if a string slot holds null, but parcels written by writeToParcel never do,
     * since every field is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverUrl)
        parcel.writeString(declaration)
        parcel.writeInt(joinMode)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FamilyCreateReq> {
        override fun createFromParcel(parcel: Parcel): FamilyCreateReq = FamilyCreateReq(parcel)

        override fun newArray(size: Int): Array<FamilyCreateReq?> = arrayOfNulls(size)
    }
}
