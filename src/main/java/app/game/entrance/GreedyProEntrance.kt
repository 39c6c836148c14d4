/*
 * Supplies GameEntrance with GREEDY_PRO's common icon URI, then its out-of-room icon URI, then the
 * GREEDY_PRO entrance type.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

/**
 * A null commonResources or outRoomResources makes that argument resourceUri(0).
 */
class GreedyProEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.GREEDY_PRO.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.GREEDY_PRO.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.GREEDY_PRO
)
