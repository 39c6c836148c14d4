/*
 * Declares the Rocket Crush entrance; its common icon URI comes first, then its out-of-room icon
 * URI, both taken from ROCKET_CRUSH.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class RocketCrushEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.ROCKET_CRUSH.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.ROCKET_CRUSH.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.ROCKET_CRUSH
)
