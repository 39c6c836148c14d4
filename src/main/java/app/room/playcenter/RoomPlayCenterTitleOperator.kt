/*
 * Describes one operator icon used in play-center titles and game sections, with a nullable notice
 * flag and optional listener data.
 */
package app.room.playcenter

import app.broadcast.ReceiveStatusListener
import com.lanlatix.weparty.module.room.data.RoomPlayCenterOperatorType

data class RoomPlayCenterTitleOperator(
    val type: RoomPlayCenterOperatorType,
    val operatorIconRes: Int,
    var showOperatorINotice: Boolean? = false,
    var operatorData: ReceiveStatusListener? = null
)
