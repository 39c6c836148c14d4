/*
 * Diff check that treats listeners as the same item when equal; a null old item never matches.
 */
package app.broadcast

object RoomItemDiffHelper {
    @JvmStatic
    fun isSameItem(oldItem: ReceiveStatusListener?, newItem: ReceiveStatusListener) = oldItem == newItem
}
