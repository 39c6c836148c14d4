/*
 * Reads a FamilyImInfoRsp back in the order writeToParcel used: family flag and body, image
 * status, member count and members, then the call, task and voice statuses. A single read out of
 * order would misalign every later field.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import java.util.ArrayList

class FamilyImInfoRspCreator : Parcelable.Creator<FamilyImInfoRsp> {
    override fun newArray(size: Int): Array<FamilyImInfoRsp?> = arrayOfNulls(size)
    override fun createFromParcel(parcel: Parcel): FamilyImInfoRsp {
        // Any nonzero flag means FamilyInfo.CREATOR reads a family body; 0 leaves family null.
        val family = if (parcel.readInt() == 0) null else FamilyInfo.CREATOR.createFromParcel(parcel)
        val imageMessageButtonStatus = parcel.readInt()
        val membersLen = parcel.readInt()
        // The list is sized to the written count, so a count of 2 yields exactly two UserInfo
        // reads and a count of 0 an empty list.
        val members = ArrayList<UserInfo>(membersLen).apply { repeat(membersLen) { add(UserInfo.CREATOR.createFromParcel(parcel)) } }
        val realTimeCallButtonStatus = parcel.readInt()
        val taskButtonStatus = parcel.readInt()
        val voiceMessageButtonStatus = parcel.readInt()
        return FamilyImInfoRsp(family, imageMessageButtonStatus, members, realTimeCallButtonStatus, taskButtonStatus, voiceMessageButtonStatus)
    }
}
