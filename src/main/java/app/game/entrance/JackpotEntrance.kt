/*
 * Builds the Jackpot entrance: the common and out-of-room JACKPOT icons become URI strings, each
 * defaulting to resource id 0.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class JackpotEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.JACKPOT.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.JACKPOT.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.JACKPOT
)
