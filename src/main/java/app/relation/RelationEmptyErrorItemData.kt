/*
 * Placeholder row for an empty or error state; two such rows count as the same item when their
 * types match.
 */
package app.relation

import com.lanlatix.weparty.module.follow.data.RelationEmptyErrorType

data class RelationEmptyErrorItemData(val type: RelationEmptyErrorType) : BaseRelationItem() {
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is RelationEmptyErrorItemData && newItem.type == type
    }
}
