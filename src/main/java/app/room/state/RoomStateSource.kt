/*
 * Contract for loading room info by id, setting the two privacy flags, and observing visit state
 * as LiveData.
 */
package app.room.state

import androidx.lifecycle.LiveData
import app.visitor.data.VisitInfo
import com.lanlatix.frame.base.Result2

interface RoomStateSource {
    fun getRoomInfo(roomId: Long): LiveData<Result2<Any>>
    fun setRoomFlags(isPrivatePlay: Boolean, isPrivateRoom: Boolean)
    val roomState: LiveData<Result2<VisitInfo>>
}
