/*
 * Diffable list item that stands in for a list with no data, with an optional view height.
 */
package app.family.data

import com.lanlatix.weparty.module.family.data.FamilyDataListErrorEmptyType
import app.diff.DiffableItem

/**
 * 没有列表数据元素
 */
data class MessageListErrorEmptyData(
    val emptyType: FamilyDataListErrorEmptyType,
    /** 空界面高度 */
    val height: Int?,
) : DiffableItem {
    /**
     * Any instance matches any other, whatever its emptyType or height.
     */
    override fun areItemsTheSame(newItem: Any): Boolean = newItem is MessageListErrorEmptyData
}
