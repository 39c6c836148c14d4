/*
 * Common shape for entrances: icon, out-of-room icon, and entrance type.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType

abstract class GameEntrance(
    val icon: String,
    val outRoomIcon: String,
    val type: GameEntranceType
)
