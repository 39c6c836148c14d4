/*
 * A field-free theme-list row: any two instances count as the same item, and content and payload
 * checks use the ListItemDiffs defaults.
 */
package theme.model

import app.diff.ListItemDiffs

class ThemeDiffItem : ThemeItem {
    override fun areItemsTheSame(newItem: Any): Boolean = newItem is ThemeDiffItem
    override fun areContentsTheSame(other: Any): Boolean = ListItemDiffs.areContentsTheSameDefault(this, other)
    override fun getChangePayload(oldItem: Any, newItem: Any): Any = ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
}
