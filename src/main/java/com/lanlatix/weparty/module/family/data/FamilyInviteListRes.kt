/*
 * Holds one page of friends for the family invite list, parsed from JSON by field name, and
 * flattens it into a Parcel. writeToParcel and createFromParcel must keep one order: friend count,
 * each friend, then the next-page flag.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyInviteListRes(
    @SerializedName("friends")
    val friends: List<FamilyFriendInfo> = emptyList(),
    @SerializedName("hasNext")
    val hasNext: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many friend records to read; an empty
        // list writes just 0.
        out.writeInt(friends.size)
        for (i in friends) {
            i.writeToParcel(out, flags)
        }
        out.writeInt(if (hasNext) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<FamilyInviteListRes> {
        override fun newArray(size: Int): Array<FamilyInviteListRes?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FamilyInviteListRes {
            val count = parcel.readInt()
            val friends = ArrayList<FamilyFriendInfo>(count)
            for (i in 0 until count) {
                friends.add(FamilyFriendInfo.CREATOR.createFromParcel(parcel))
            }
            val hasNext = parcel.readInt() != 0
            return FamilyInviteListRes(
                friends,
                hasNext
            )
        }
    }
}
