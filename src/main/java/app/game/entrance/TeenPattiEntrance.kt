/*
 * Creates the Teen Patti entrance, passing TEEN_PATTI's two icon URI strings and its entrance type
 * to GameEntrance.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import svga.support.UriHelper

class TeenPattiEntrance : GameEntrance(
    UriHelper.instance.resourceUri(AppGameType.TEEN_PATTI.commonResources?.icon ?: 0).toString(),
    UriHelper.instance.resourceUri(AppGameType.TEEN_PATTI.outRoomResources?.icon ?: 0).toString(),
    GameEntranceType.TEEN_PATTI
)
