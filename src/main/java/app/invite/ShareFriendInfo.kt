/*
 * Gson-parsed friend entry for a share list with a local selected flag, whose diff checks match
 * entries by user uid and compare uid, online state and selection.
 */
package app.invite

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

import app.diff.DiffableItem

data class ShareFriendInfo(
    @SerializedName("online")
    val online: Int = 0,
    @SerializedName("user")
    @GsonNullable
    val userInfo: UserInfo? = null,
    @JvmField
    val selected: Boolean = false
): DiffableItem {

    /**
     * Only the value 1 counts as online.
     */
    fun isOnline() = online == 1

    fun isSelected() = selected

    /**
     * Two entries with no user both match, since their null uids are equal.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is ShareFriendInfo && userInfo?.uid == newItem.userInfo?.uid
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        if (newItem !is ShareFriendInfo) return false
        if (userInfo?.uid != newItem.userInfo?.uid) return false
        if (online != newItem.online) return false
        if (selected != newItem.selected) return false
        return true
    }
}
