/*
 * Couples a member status with a level that defaults to 0 and a frozen flag that defaults to
 * false.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.data.RoomMemberStatus

data class RoomMemberLevelStatus(val status: RoomMemberStatus, val level: Int = 0, val frozen: Boolean = false)
