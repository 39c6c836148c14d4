/*
 * Represents a play-center section header with optional operator icons.
 */
package app.room.playcenter

data class RoomPlayCenterTitle(
    val title: String,
    val operatorList: List<RoomPlayCenterTitleOperator>? = null
) : PlayCenterItemBase() {

    override fun areItemsTheSame(newItem: Any): Boolean {
        if (newItem is RoomPlayCenterTitle) {
            // Only operator counts are compared: a null list (size null) differs from an empty one
            // (size 0), while swapped operators still match.
            return title == newItem.title &&
                    operatorList?.size == newItem.operatorList?.size
        }
        return false
    }
}
