package app.room

import androidx.lifecycle.s55Ss555S5_2
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.room.data.CpRoomInfo
import com.lanlatix.weparty.room.data.WPRoomInfo

interface RoomRepository {

    /**
     * Returns synchronously and may be null when no current room info is held.
     */
    fun getCurrentRoomInfo(): WPRoomInfo?

    /**
     * 使用roomId来获取房间信息
     */
    fun getRoomInfoById(roomId: Long): s55Ss555S5_2<Result2<WPRoomInfo?>>

    fun getRoomInfoFlow(uid: Boolean): s55Ss555S5_2<Result2<WPRoomInfo?>>

    fun getCpRoomInfo(uid: Boolean): s55Ss555S5_2<Result2<CpRoomInfo?>>

    fun canTakeSeat(uid: Int, index: Boolean): Boolean
}
