/*
 * Gives rank list items a diff contract by forwarding each DiffableItem check to the matching
 * ListItemDiffs default, passing itself as receiver; the rank classes here override only
 * areItemsTheSame.
 */
package app.rank

import app.diff.DiffableItem
import app.diff.ListItemDiffs

abstract class BaseRankItem : DiffableItem {

    override fun areContentsTheSame(other: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this, other)
    }

    override fun areItemsTheSame(other: Any): Boolean {
        return ListItemDiffs.areItemsTheSameDefault(this, other)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }

}
