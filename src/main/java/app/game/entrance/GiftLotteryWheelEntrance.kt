/*
 * A fixed entrance whose two icon URIs come from the GIFT_LOTTERY_WHEEL resources. When
 * outRoomResources is null, the second URI is built from 0.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class GiftLotteryWheelEntrance: GameEntrance(
    UriHelper.resourceUri(AppGameType.GIFT_LOTTERY_WHEEL.commonResources.icon).toString(),
    UriHelper.resourceUri(AppGameType.GIFT_LOTTERY_WHEEL.outRoomResources?.icon ?:0).toString(),
    GameEntranceType.GIFT_LOTTERY_WHEEL
)
