/*
 * Gson-parsed recent-contact entry whose diff checks match by user uid and compare uid and online
 * state, and which converts into a selectable friend entry.
 */
package app.invite

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

import app.diff.DiffableItem

data class ShareRecentFriendInfo(
    @SerializedName("online")
    val online: Int = 0,
    @SerializedName("unread")
    val unread: Boolean = false,
    @SerializedName("user")
    @GsonNullable
    val userInfo: UserInfo? = null,
) : DiffableItem {
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is ShareRecentFriendInfo && userInfo?.uid == newItem.userInfo?.uid
    }

    /**
     * Unread is not compared, so a change to it alone still counts as the same content.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        if (newItem !is ShareRecentFriendInfo) return false
        if (userInfo?.uid != newItem.userInfo?.uid) return false
        if (online != newItem.online) return false
        return true
    }

    /**
     * Copies online and user into the new entry and drops unread.
     */
    fun withSelected(selected: Boolean): ShareFriendInfo {
        return ShareFriendInfo(
            online = online,
            userInfo = userInfo,
            selected = selected
        )
    }
}
