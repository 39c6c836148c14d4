/*
 * Entrance for the GREEDY_PERSONAL game. Its icon and out-room icon are resource URIs built from
 * that game type's resource ids, and id 0 is used when a resource set is missing.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

internal class GreedyPersonalEntrance(enabled: Boolean) : GameEntrance(
    icon =
        UriHelper.instance.resourceUri(AppGameType.GREEDY_PERSONAL.commonResources?.icon ?: 0).toString(),
    outRoomIcon = UriHelper.instance.resourceUri(AppGameType.GREEDY_PERSONAL.outRoomResources?.icon ?: 0)
        .toString(),
    type = GameEntranceType.GREEDY_PERSONAL
)
