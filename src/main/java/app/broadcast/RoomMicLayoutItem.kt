/*
 * A selectable mic layout row that supplies the identity, content and payload checks a list differ
 * needs.
 */
package app.broadcast

import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.module.room.data.RoomMicMode

data class RoomMicLayoutItem(
    val layout: RoomMicMode,
    val selected: Boolean
) : DiffableItem {

    override fun areContentsTheSame(other: Any): Boolean {
        return ListItemDiffs.areItemsTheSameDefault(this, other)
    }

    /**
     * Identity is the layout alone, so toggling selected keeps the same row and counts only as a
     * content change.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is RoomMicLayoutItem && layout == newItem.layout
    }

    override fun getChangePayload(other1: Any, other2: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, other1, other2)
    }

    override fun toString(): String {
        return "RoomMicLayoutItemData(layout=$layout, selected=$selected)"
    }
}
