/*
 * Holds the two member records of a family relation response, fromMember and toMember, either of
 * which may be absent in the JSON. Parcel support writes each member behind an int flag so that a
 * null survives the round trip: 0 means null, and 1 means a FamilyMemberInfo record follows.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class FamilyMemberRelationRsp(
    @SerializedName("fromMember")
    @GsonNullable
    val fromMember: FamilyMemberInfo? = null,
    @SerializedName("toMember")
    @GsonNullable
    val toMember: FamilyMemberInfo? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FamilyMemberRelationRsp> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberRelationRsp {
            return with(parcel) {
                // Any nonzero flag counts as present, and the member record is then read from the
                // same position. The flags and records must come in the order fromMember, then
                // toMember.
                val fromMember = if (readInt() != 0) {
                    FamilyMemberInfo.CREATOR.createFromParcel(this)
                } else {
                    null
                }
                val toMember = if (readInt() != 0) {
                    FamilyMemberInfo.CREATOR.createFromParcel(this)
                } else {
                    null
                }
                FamilyMemberRelationRsp(fromMember, toMember)
            }
        }

        override fun newArray(size: Int): Array<FamilyMemberRelationRsp?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A null member writes only the 0 flag. For example, a null fromMember and a set
            // toMember write 0, then 1, then toMember's data.
            if (fromMember == null) {
                writeInt(0)
            } else {
                writeInt(1)
                fromMember.writeToParcel(this, flags)
            }
            if (toMember == null) {
                writeInt(0)
            } else {
                writeInt(1)
                toMember.writeToParcel(this, flags)
            }
        }
    }
}
