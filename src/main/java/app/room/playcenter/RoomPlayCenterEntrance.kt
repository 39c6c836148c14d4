/*
 * Holds one play-center game entry that list diffing identifies by its type alone, so changes to
 * remainTimes or the URLs never make it a different item.
 */
package app.room.playcenter

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

data class RoomPlayCenterEntrance(
    val type: RoomPlayCenterType,
    var remainTimes: Int = 0,
    val url: String? = null,
    val loadingUrl: String? = null,
    val offlineUrl: String? = null,
    val gameType: GameEntranceType? = null
) : PlayCenterItemBase() {

    override fun areItemsTheSame(newItem: Any): Boolean {
        if (newItem is RoomPlayCenterEntrance) {
            // Two entries with the same type but different gameType still match here.
            return type == newItem.type
        }
        return false
    }
}
