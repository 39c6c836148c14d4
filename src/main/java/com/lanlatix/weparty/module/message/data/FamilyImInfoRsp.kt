/*
 * Carries the data for a family chat screen, which is the optional family, its member list and
 * four integer button statuses, and writes it to a Parcel for FamilyImInfoRspCreator to read back.
 * The write order follows the declaration order, so imageMessageButtonStatus sits between the
 * family and the members and the reader must keep that order. Inserting or reordering a field here
 * without matching the creator would shift every later read.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class FamilyImInfoRsp(
    @SerializedName("family")
    @GsonNullable
    val family: FamilyInfo? = null,
    @SerializedName("imageMessageButtonStatus")
    val imageMessageButtonStatus: Int = 0,
    @SerializedName("members")
    val members: List<UserInfo> = emptyList(),
    @SerializedName("realTimeCallButtonStatus")
    val realTimeCallButtonStatus: Int = 0,
    @SerializedName("taskButtonStatus")
    val taskButtonStatus: Int = 0,
    @SerializedName("voiceMessageButtonStatus")
    val voiceMessageButtonStatus: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A missing family writes 0 alone; otherwise a 1 is followed by the family's own parcel
        // fields.
        if (family == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            family.writeToParcel(out, flags)
        }
        out.writeInt(imageMessageButtonStatus)
        // Writing the member count first lets the reader size its list, and an empty list costs
        // only this one int.
        out.writeInt(members.size)
        for (member in members) {
            member.writeToParcel(out, flags)
        }
        out.writeInt(realTimeCallButtonStatus)
        out.writeInt(taskButtonStatus)
        out.writeInt(voiceMessageButtonStatus)
    }

    companion object {
        @JvmField val CREATOR = FamilyImInfoRspCreator()
    }
}
