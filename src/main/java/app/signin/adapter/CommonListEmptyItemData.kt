/*
 * A list row that stands for an empty or error state, identified only by its type.
 */
package app.signin.adapter

import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.commonui.recycleview.commonviewholder.CommonListErrorEmptyType

data class CommonListEmptyItemData(val emptyType : CommonListErrorEmptyType) : DiffableItem {
    /**
     * Data-class equals, so the contents match only when the other item is the same class with an
     * equal emptyType.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        return equals(newItem)
    }

    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is CommonListEmptyItemData && emptyType == newItem.emptyType
    }

    /**
     * Returns the same fresh-object payload the interface default would produce.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }
}
