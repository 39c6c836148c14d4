/*
 * Holds one user in a follow-relationship list, with fields that Gson fills from the JSON keys
 * named in each SerializedName, and carries that entry between Android components through a
 * Parcel. writeToParcel and the nested creator must stay in step. Both handle the fields in the
 * same fixed order, store booleans as the ints 1 or 0, and put an int flag before each nullable
 * field, with 0 meaning null. If one side changes order or gains a field, every later value is
 * misread.
 */
package com.lanlatix.weparty.module.follow.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RelationshipUserInfo (
    @SerializedName("userInfo")
    var userInfo: UserInfo,

    /** 是否在线 */
    @SerializedName("online")
    var online: Int = 0,

    @SerializedName("status")
    var status: Int = 0,

    /** 时间戳 */
    @SerializedName("ts")
    var ts: Long = 0L,

    /** 是否未读 */
    @SerializedName("unread")
    var unread: Boolean = false,

    @SerializedName("inGame")
    var inGame: Boolean = false,

    @GsonNullable
    @SerializedName("roomId")
    var roomId: Long? = null,

    @SerializedName("followStatus")
    var followStatus: Int = 0,

    // 最后活跃的时间
    @SerializedName("lastActiveTime")
    var lastActiveTime: Long = 0,
    @GsonNullable
    @SerializedName("userIntimacyInfo")
    var userIntimacyInfo: CoupleUserInfo? = null
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // userInfo is written first because the creator reads it first through UserInfo.CREATOR,
        // so its bytes come before online.
        userInfo.writeToParcel(out, flags)
        out.writeInt(online)
        out.writeInt(status)
        out.writeLong(ts)
        out.writeInt(if (unread) 1 else 0)
        out.writeInt(if (inGame) 1 else 0)
        // Copying to a local lets the var property smart-cast to Long inside the else branch.
        val roomId = this.roomId
        // Flag 0 means no long follows. For example, roomId 42 writes 1 and then 42, and the
        // creator reads the flag before it decides whether to read the long.
        if (roomId == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(roomId)
        }
        out.writeInt(followStatus)
        out.writeLong(lastActiveTime)
        val userIntimacyInfo = this.userIntimacyInfo
        if (userIntimacyInfo == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            userIntimacyInfo.writeToParcel(out, flags)
        }
    }
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form Android looks up when it recreates
         * Parcelable objects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RelationshipUserInfo> = RelationshipUserInfoCreator()
    }
    class RelationshipUserInfoCreator : Parcelable.Creator<RelationshipUserInfo> {
        override fun newArray(size: Int): Array<RelationshipUserInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Named arguments are evaluated in the order written, so each read takes the next value in
         * the parcel's write order.
         */
        override fun createFromParcel(parcel: Parcel): RelationshipUserInfo {
            return RelationshipUserInfo(
                userInfo = UserInfo.CREATOR.createFromParcel(parcel),
                online = parcel.readInt(),
                status = parcel.readInt(),
                ts = parcel.readLong(),
                unread = parcel.readInt() != 0,
                inGame = parcel.readInt() != 0,
                roomId = if (parcel.readInt() == 0) null else parcel.readLong(),
                followStatus = parcel.readInt(),
                lastActiveTime = parcel.readLong(),
                userIntimacyInfo = if(parcel.readInt() != 0) CoupleUserInfo.CREATOR.createFromParcel(parcel) else null
            )
        }
    }
}
