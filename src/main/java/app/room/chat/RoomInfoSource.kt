/*
 * Supplies room data as LiveData: an online count, and a Result2-wrapped RoomMemberLevelStatus
 * exposed as roomGiftList.
 */
package app.room.chat

import androidx.lifecycle.LiveData
import app.broadcast.RoomMemberLevelStatus
import com.lanlatix.frame.base.Result2

/**
 * 直播间提供的信息。
 */
interface RoomInfoSource {

    // 在线人数
    val onlineCount: LiveData<Int>

    val roomGiftList: LiveData<Result2<RoomMemberLevelStatus>>
}
