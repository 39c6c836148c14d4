/*
 * Wraps a UserInfo as a diffable list entry. areItemsTheSame matches entries by uid alone, while
 * equals and hashCode cover the whole UserInfo, so one user with changed profile data counts as
 * the same item with new contents. Content checks and change payloads come from the ListItemDiffs
 * defaults, which receive this entry.
 */
package app.broadcast

import com.lanlatix.weparty.module.profile.data.UserInfo
import app.diff.DiffableItem
import app.diff.ListItemDiffs

class ApplyOnMicUser(
    val userInfo: UserInfo
): DiffableItem {
    override fun areItemsTheSame(newItem: Any): Boolean = newItem is ApplyOnMicUser && userInfo.uid == newItem.userInfo.uid

    override fun areContentsTheSame(newItem: Any): Boolean = ListItemDiffs.areContentsTheSameDefault(this, newItem)

    override fun getChangePayload(oldItem: Any, newItem: Any): Any = ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyOnMicUser) return false

        if (userInfo != other.userInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return userInfo.hashCode()
    }

    override fun toString(): String {
        return "ApplyOnMicUser(userInfo=$userInfo)"
    }

}
