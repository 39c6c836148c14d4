/*
 * Declares the Dragon Tiger Fight entrance by passing GameEntrance two icon URI strings, from the
 * common and out-of-room resources, plus its entrance type.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

/**
 * If either resource group is null, resourceUri is called with 0 for that icon.
 */
class DragonTigerFightEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.DRAGON_TIGER_FIGHT.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.DRAGON_TIGER_FIGHT.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.DRAGON_TIGER_FIGHT
)
