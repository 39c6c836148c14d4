/*
 * Bundles a family record with its leader, its admins, the viewing user's membership and a list of
 * stars, parsed from JSON by Gson and passed between components as a Parcelable. Role checks are
 * answered from userInfo. writeToParcel and the private constructor share one field order, so a
 * change to either must be made in both.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyInfoDetail(
    @SerializedName("admins")
    val admins: List<FamilyMemberInfo>? = null,
    @SerializedName("familyInfo")
    val familyInfo: FamilyInfo? = null,
    @SerializedName("leader")
    val leader: FamilyMemberInfo? = null,
    @SerializedName("userInfo")
    val userInfo: FamilyMemberInfo,
    @SerializedName("stars")
    val stars: List<FamilyStarInfo>
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Role questions go to userInfo's membership record, not to familyInfo's roleId.
     */
    fun isAdmin(): Boolean {
        return userInfo.isAdmin
    }

    fun isOwner(): Boolean {
        return userInfo.isOwner
    }

    fun isOwnerOrAdmin(): Boolean {
        return userInfo.isOwnerOrAdmin()
    }

    /**
     * Each nullable field is preceded by a presence int, 0 for null and 1 for present. For
     * example, null admins with a present familyInfo writes 0, then 1, then familyInfo's own
     * fields. The admins list also carries its size before its entries.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (admins == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(admins.size)
            for (e in admins) {
                e.writeToParcel(out, flags)
            }
        }
        if (familyInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            familyInfo.writeToParcel(out, flags)
        }
        if (leader == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            leader.writeToParcel(out, flags)
        }
        // userInfo and stars are non-nullable, so they are written without a presence flag; stars
        // is still prefixed with its size.
        userInfo.writeToParcel(out, flags)
        out.writeInt(stars.size)
        for (e in stars) {
            e.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyInfoDetail> = object : Parcelable.Creator<FamilyInfoDetail> {
            override fun createFromParcel(parcel: Parcel): FamilyInfoDetail {
                return FamilyInfoDetail(parcel)
            }

            override fun newArray(size: Int): Array<FamilyInfoDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the same order as writeToParcel. MutableList runs its initializer once per index in
     * order, so each call takes the next record from the parcel.
     */
    private constructor(parcel: Parcel) : this(
        admins = if (parcel.readInt() != 0) {
            val listSize = parcel.readInt()
            MutableList(listSize) { FamilyMemberInfo.CREATOR.createFromParcel(parcel) }
        } else null,
        familyInfo = if (parcel.readInt() != 0) {
            FamilyInfo.CREATOR.createFromParcel(parcel)
        } else null,
        leader = if (parcel.readInt() != 0) {
            FamilyMemberInfo.CREATOR.createFromParcel(parcel)
        } else null,
        userInfo = FamilyMemberInfo.CREATOR.createFromParcel(parcel),
        stars = MutableList(parcel.readInt()) { FamilyStarInfo.CREATOR.createFromParcel(parcel) }
    )
}
