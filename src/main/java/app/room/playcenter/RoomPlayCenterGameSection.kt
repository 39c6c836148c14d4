/*
 * Packs a titled group of game entries and title operators into one play-center list item,
 * identified by title and compared field by field for content changes.
 */
package app.room.playcenter

data class RoomPlayCenterGameSection(
    val title: String,
    val gameList: List<RoomPlayCenterEntrance>,
    val operatorList: List<RoomPlayCenterTitleOperator>,
    val showGameCenter: Boolean
) : PlayCenterItemBase() {

    override fun areItemsTheSame(newItem: Any): Boolean {
        if (newItem is RoomPlayCenterGameSection) {
            return title == newItem.title
        }
        return false
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        if (newItem is RoomPlayCenterGameSection) {
            // The lists compare element by element with each element's equals, so a changed
            // remainTimes in any game marks the section changed.
            return title == newItem.title &&
                    gameList == newItem.gameList &&
                    operatorList == newItem.operatorList &&
                    showGameCenter == newItem.showGameCenter
        }
        return false
    }
}
