/*
 * Supplies the fallback diff answers. Contents never count as unchanged, identity is decided by
 * equals, and each payload is a new object.
 */
package app.diff

object ListItemDiffs {

    /**
     * 默认比较内容时，返回false
     */
    fun areContentsTheSameDefault(item: Any, newItem: Any?): Boolean {
        return false
    }

    /**
     * 判断是否同一个item时，使用默认的equals
     */
    fun areItemsTheSameDefault(item: Any, newItem: Any?): Boolean {
        return item == newItem
    }

    fun getChangePayloadDefault(item: Any, oldItem: Any?, newItem: Any?): Any {
        return Any()
    }
}
