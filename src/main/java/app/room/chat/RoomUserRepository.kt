/*
 * Gives access to room users. refreshRoomUsers returns nothing, which leaves roomUsers as the only
 * way to read the list, while getUserInfos returns a uid-keyed map for each call and isRoomAdmin
 * answers synchronously.
 */
package app.room.chat

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.profile.data.UserInfo

interface RoomUserRepository {
    val roomUsers: LiveData<Result2<List<UserInfo>>>

    fun refreshRoomUsers()

    fun getUserInfos(uids: Set<Long>): LiveData<Result2<Map<Long, UserInfo>>>

    fun isRoomAdmin(uid: Long): Boolean
}
