/*
 * Receives a PK end signal and user updates carrying the new and old room ids.
 */
package room.pk.ui

import com.lanlatix.weparty.module.profile.data.UserInfo

interface RoomPkUserListener {
    fun onPkEnd()

    fun onPkUserUpdate(info: UserInfo, newRoomId: Long, oldRoomId: Long)
}
