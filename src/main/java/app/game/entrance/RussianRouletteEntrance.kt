/*
 * Builds the Russian Roulette entrance from RUSSIAN_ROULETTE's common and out-of-room icons,
 * resolving each to a URI string or to id 0.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class RussianRouletteEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.RUSSIAN_ROULETTE.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.RUSSIAN_ROULETTE.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.RUSSIAN_ROULETTE
)
