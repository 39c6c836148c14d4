/*
 * Creates the Greedy Cat entrance; each of its two icon URIs is resolved per instance from
 * GREEDY_CAT resources, falling back to id 0.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class GreedyCatEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.GREEDY_CAT.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.GREEDY_CAT.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.GREEDY_CAT
)
