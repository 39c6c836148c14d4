/*
 * Compares markers by equals, so a null old item always gives false.
 */
package app.cocos.data

object GameItemDiff {
    @JvmStatic
    fun areContentsSame(oldItem: GameMarker?, newItem: GameMarker): Boolean {
        return oldItem == newItem
    }
}
