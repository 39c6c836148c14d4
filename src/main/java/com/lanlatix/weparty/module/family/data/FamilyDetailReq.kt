/*
 * Carries an optional attribute list, family id and user id, with JSON names set for Gson, and is
 * a Parcelable. Each field is written after an int flag, 0 for null and 1 for present, and the
 * parcel constructor reads that flag first to decide whether a value follows.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyDetailReq(
    @SerializedName("attrs")
    val attrs: List<Int>? = null,
    @SerializedName("familyId")
    val familyId: Long? = null,
    @SerializedName("toUid")
    val toUid: Long? = null
) : Parcelable {
    /**
     * For attrs = [3, 5], the parcel holds 1, 2, 3, 5, and for null it holds only 0. The
     * constructor treats any nonzero flag as present.
     */
    constructor(parcel: Parcel) : this(
        when (parcel.readInt()) {
            0 -> null
            else -> {
                val size = parcel.readInt()
                ArrayList<Int>(size).apply {
                    repeat(size) { add(parcel.readInt()) }
                }
            }
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readLong()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readLong()
        }
    )

    /**
     * The fields are written as attrs, familyId, toUid, and this order must match the
     * constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (attrs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attrs.size)
            attrs.forEach { parcel.writeInt(it) }
        }
        if (familyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(familyId)
        }
        if (toUid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(toUid)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FamilyDetailReq> {
        override fun createFromParcel(parcel: Parcel): FamilyDetailReq = FamilyDetailReq(parcel)

        override fun newArray(size: Int): Array<FamilyDetailReq?> = arrayOfNulls(size)
    }
}
