/*
 * Builds the Greedy Box entrance from the GREEDY_BOX common and out-of-room icons; a missing
 * resource group makes resourceUri receive 0.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class GreedyBoxEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.GREEDY_BOX.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.GREEDY_BOX.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.GREEDY_BOX
)
