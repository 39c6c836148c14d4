/*
 * Lets a list item answer its own diff checks. Each default delegates to ListItemDiffs, so an
 * implementer overrides only the checks it needs.
 */
package app.diff

/**
 * 判断实现此接口的类是否同一个item
 */
interface DiffableItem {

    fun areContentsTheSame(newItem: Any): Boolean = ListItemDiffs.areContentsTheSameDefault(this, newItem)

    fun areItemsTheSame(newItem: Any): Boolean = ListItemDiffs.areItemsTheSameDefault(this, newItem)

    fun getChangePayload(oldItem: Any, newItem: Any): Any = ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
}
