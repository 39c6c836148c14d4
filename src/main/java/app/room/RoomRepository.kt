/*
 * Gives access to room data. It offers a direct read of the current room, LiveData result streams
 * for room info by id, room info and CP room info, and a seat check.
 */
package app.room

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.family.data.CpRoomInfo
import com.lanlatix.weparty.room.data.WPRoomInfo

interface RoomRepository {

    fun getCurrentRoomInfo(): WPRoomInfo?

    /**
     * 使用roomId来获取房间信息
     */
    fun getRoomInfoById(roomId: Long): LiveData<Result2<WPRoomInfo?>>

    fun getRoomInfoFlow(uid: Boolean): LiveData<Result2<WPRoomInfo?>>

    fun getCpRoomInfo(uid: Boolean): LiveData<Result2<CpRoomInfo?>>

    fun canTakeSeat(uid: Int, index: Boolean): Boolean
}
