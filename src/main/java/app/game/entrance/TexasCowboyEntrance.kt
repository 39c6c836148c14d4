/*
 * Declares the Texas Cowboy entrance; both icon URIs are computed per instance from TEXAS_COWBOY
 * resources, falling back to 0.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class TexasCowboyEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.TEXAS_COWBOY.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.TEXAS_COWBOY.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.TEXAS_COWBOY
)
