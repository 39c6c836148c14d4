/*
 * Describes the Lucky Fruit entrance. Its icons come from AppGameType resources, and 0 is passed
 * when a resource set or icon is missing.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class LuckyFruitEntrance : GameEntrance(
    UriHelper.resourceUri(AppGameType.LUCKY_FRUIT.commonResources?.icon ?: 0).toString(),
    UriHelper.resourceUri(AppGameType.LUCKY_FRUIT.outRoomResources?.icon ?: 0).toString(),
    type = GameEntranceType.LUCKY_FRUIT
)
