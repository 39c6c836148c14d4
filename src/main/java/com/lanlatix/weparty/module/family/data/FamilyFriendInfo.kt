/*
 * Pairs an online flag with an optional user, for use in diffed lists and for Parcel transfer.
 * Item identity in a diff is the user's uid, and content equality is the uid plus online. The
 * change payload is handed to ListItemDiffs. The parcel layout is online, then a 0/1 presence
 * flag, then the user's own parcel data, and CREATOR reads them back in that order.
 */
package com.lanlatix.weparty.module.family.data

import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class FamilyFriendInfo(
    @SerializedName("online")
    val online: Int = 0,
    @SerializedName("user")
    @GsonNullable
    val userInfo: UserInfo? = null
) : DiffableItem, android.os.Parcelable {
    /**
     * Only uid and online are compared, so changes to other UserInfo fields do not mark the item
     * as changed. Two items with null users and equal online values count as the same.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        return if (newItem is FamilyFriendInfo) {
            userInfo?.uid == newItem.userInfo?.uid && online == newItem.online
        } else {
            false
        }
    }

    override fun areItemsTheSame(newItem: Any): Boolean {
        return if (newItem is FamilyFriendInfo) {
            userInfo?.uid == newItem.userInfo?.uid
        } else {
            false
        }
    }

    override fun getChangePayload(oldItemData: Any, newItemData: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItemData, newItemData)
    }

    /**
     * Only the value 1 counts as online; any other number, including the default 0, does not.
     */
    fun isOnline() = online == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(online)
        if (userInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The user writes its fields inline rather than as a nested Parcelable, which matches
            // UserInfo.CREATOR.createFromParcel on read.
            userInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<com.lanlatix.weparty.module.family.data.FamilyFriendInfo> = object : android.os.Parcelable.Creator<com.lanlatix.weparty.module.family.data.FamilyFriendInfo> {
            override fun newArray(size: Int): Array<com.lanlatix.weparty.module.family.data.FamilyFriendInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: android.os.Parcel): com.lanlatix.weparty.module.family.data.FamilyFriendInfo {
                return com.lanlatix.weparty.module.family.data.FamilyFriendInfo(
                    online = source.readInt(),
                    userInfo = if (source.readInt() == 0)  null else com.lanlatix.weparty.module.profile.data.UserInfo.CREATOR.createFromParcel(source)
                )
            }
        }
    }

}
