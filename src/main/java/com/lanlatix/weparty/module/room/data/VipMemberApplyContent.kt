/*
 * Holds one VIP member application record, parsed by Gson from the JSON keys in the annotations,
 * and carries it across a Parcel. writeToParcel and createFromParcel must handle the eight
 * constructor fields in the same order, because a Parcel is read back by position. The two mutable
 * properties in the body are outside the constructor, so the data class equals, hashCode, copy and
 * toString ignore them. They are not parcelled either and come back null after a round trip.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import app.diff.DiffableItem

// areContentsTheSame and getChangePayload come from DiffableItem's default implementations.
data class VipMemberApplyContent(
    @SerializedName("createTime") val createTime: Long = 0,
    @SerializedName("uid") val uid: Long = 0,
    @SerializedName("id") val id: Long = 0,
    @SerializedName("inviterUid") val inviterUid: Long = 0,
    @SerializedName("online") val online: Boolean = false,
    @SerializedName("roomId") val roomId: Long = 0,
    @GsonNullable @SerializedName("status") val status: Int = 0,
    @SerializedName("updateTime") val updateTime: Long = 0
) : Parcelable, DiffableItem {

    var userInfo: UserInfo? = null

    var roomInfo: WPRoomInfo? = null

    override fun areItemsTheSame(newItem: Any): Boolean {
        // Only the id decides identity for diffing, so a record whose status or online flag
        // changed still counts as the same item.
        return newItem is VipMemberApplyContent && id == newItem.id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, parcelFlag: Int) {
        out.run {
            writeLong(createTime)
            writeLong(uid)
            writeLong(id)
            writeLong(inviterUid)
            // The flag travels as 1 or 0, and createFromParcel treats any nonzero int as true.
            writeInt(if (online) 1 else 0)
            writeLong(roomId)
            writeInt(status)
            writeLong(updateTime)
        }
    }

    /**
     * The companion is named CREATOR so the Android framework can find it when unparcelling this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<VipMemberApplyContent> {

        override fun createFromParcel(parcel: Parcel): VipMemberApplyContent {
            return with(parcel) {
                VipMemberApplyContent(
                    createTime = readLong(),
                    uid = readLong(),
                    id = readLong(),
                    inviterUid = readLong(),
                    online = readInt() != 0,
                    roomId = readLong(),
                    status = readInt(),
                    updateTime = readLong()
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<VipMemberApplyContent>(size)
    }
}
