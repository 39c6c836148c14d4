/*
 * Holds a family member list response, mapped from JSON through its Gson field names and able to
 * travel in an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * order: adminLimit, limit, member count, each member record, then num.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyMemberListRsp(
    @SerializedName("adminLimit")
    val adminLimit: Int = 0,
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("members")
    val members: List<FamilyMemberInfo> = emptyList(),
    @SerializedName("num")
    val num: Int = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FamilyMemberListRsp> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberListRsp = with(parcel) {
            val adminLimit = readInt()
            val limit = readInt()
            // The count written before the members tells how many FamilyMemberInfo records to read
            // back. For example, a count of 3 reads three records before num, and 0 reads none.
            val membersSize = readInt()
            val members = ArrayList<FamilyMemberInfo>(membersSize)
            for (i in 0 until membersSize) {
                members.add(FamilyMemberInfo.CREATOR.createFromParcel(this))
            }
            val num = readInt()
            FamilyMemberListRsp(adminLimit, limit, members, num)
        }

        override fun newArray(size: Int): Array<FamilyMemberListRsp?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(adminLimit)
            writeInt(limit)
            // The size goes first so the reader knows where the member records end and num begins.
            writeInt(members.size)
            for (member in members) {
                member.writeToParcel(this, flags)
            }
            writeInt(num)
        }
    }
}
