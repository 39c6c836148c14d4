/*
 * Wraps a UserInfo with a mutable approval flag as an item for list diffing. Diff identity is the
 * user's uid alone, while equals and hashCode also include approved. Toggling approval therefore
 * keeps the same item identity but changes its content.
 */
package app.broadcast

import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.module.profile.data.UserInfo

class OpApplyOnMicUser(private val userInfo: UserInfo, private var approved: Boolean = false) : DiffableItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpApplyOnMicUser) return false

        if (userInfo != other.userInfo) return false
        if (approved != other.approved) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userInfo.hashCode()
        result = 31 * result + approved.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpApplyOnMicUser(userInfo=$userInfo, approved=$approved)"
    }

    fun getUserInfo() = userInfo

    /**
     * approved feeds hashCode, so calling this on an instance already held as a HashSet element or
     * HashMap key leaves it filed under its old hash.
     */
    fun setApproved(value: Boolean) {
        approved = value
    }

    fun isApproved() = approved

    /**
     * Two entries with the same uid match even when their approval flags or other UserInfo fields
     * differ.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is OpApplyOnMicUser && userInfo.uid == newItem.userInfo.uid
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this, other)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }
}
