/*
 * Carries the member count, the limit and the current sort choice for a member-list header, and
 * lets a diffing list compare it through the DiffableItem hooks.
 */
package app.family.data

import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.family.data.SortOrder
import com.lanlatix.weparty.family.data.SortType

data class FamilyMemberHeaderData(
    val currentCount: Int,
    val maxCount: Int,
    val sortType: SortType,
    val sortOrder: SortOrder
): DiffableItem {
    /**
     * Any two headers count as the same item whatever their fields hold, so field changes can only
     * surface through the content check and payload below.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is FamilyMemberHeaderData
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this , newItem)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }
}
