/*
 * Creates the Lucky Pro entrance, turning LUCKY_PRO's two icon resource ids into URI strings, with
 * 0 used when a group is null.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class LuckyProEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.LUCKY_PRO.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.LUCKY_PRO.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.LUCKY_PRO
)
