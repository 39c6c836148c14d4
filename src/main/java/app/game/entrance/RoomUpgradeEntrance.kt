/*
 * An entrance whose first icon is a bundled drawable resource URI and whose second icon is empty.
 */
package app.game.entrance

import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GameEntranceType
import svga.support.UriHelper

class RoomUpgradeEntrance:GameEntrance(UriHelper.resourceUri(
    R.drawable.room_game_upgrade_entrance_ic).toString(),
    "",
    GameEntranceType.ROOM_UPGRADE_PACKAGE)
