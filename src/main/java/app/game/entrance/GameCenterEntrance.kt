/*
 * Describes the game-center entrance: URI strings for two drawable resources, the in-room and
 * out-of-room icons, plus the GAME_CENTER type.
 */
package app.game.entrance

import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GameEntranceType
import svga.support.UriHelper

class GameCenterEntrance : GameEntrance(
    UriHelper.resourceUri(R.drawable.common_game_center_ic).toString(),
    UriHelper.resourceUri(R.drawable.game_icon_game_center_out_room).toString(),
    GameEntranceType.GAME_CENTER
)
