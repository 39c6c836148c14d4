package app.list.provider

/**
 * Only onItemInsertedAtTop is optional; it does nothing by default.
 */
interface ItemEventListener<T> {

    /**
     * Event for Normal Item Click
     */
    fun onViewClick(position: Int, item: T)

    /**
     * Event for Normal Item Long Click
     */
    fun onViewLongClick(position: Int, item: T): Boolean

    /**
     * Event for item inserted at top
     */
    fun onItemInsertedAtTop() {

    }

}
