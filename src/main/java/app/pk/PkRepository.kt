/*
 * Declares the observable streams a room PK screen reads. These cover the current room id, the
 * start, add-score, cancel and setup notifications, per-room PK info wrapped in Result2, and both
 * teams.
 */
package app.pk

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.pk.data.PKTeam
import com.lanlatix.weparty.module.pk.data.RoomPkInfo
import room.pk.model.RoomPkAddScoreNotify
import room.pk.model.RoomPkCancelNotify
import room.pk.model.RoomPkSetupNotify
import room.pk.model.RoomPkStartNotify

interface PkRepository {
    //房间ID
    fun observeRoomId(): LiveData<Long?>

    //Pk状态
    fun observePkStatus(): NoSendCacheValueLiveData<RoomPkStartNotify?>

    /**
     * Emits RoomPkAddScoreNotify values, which are score notifications rather than a list of
     * rooms.
     */
    fun observePkRooms(): NoSendCacheValueLiveData<RoomPkAddScoreNotify?>

    /**
     * Emits RoomPkCancelNotify values, which carry PK cancellation.
     */
    fun observePkEvents(): NoSendCacheValueLiveData<RoomPkCancelNotify?>

    //接PK的房间信息
    fun observeRoomPkInfo(roomId: Long): LiveData<Result2<RoomPkInfo?>?>

    //我方
    fun observeMyTeam(): LiveData<PKTeam?>

    //对方
    fun observeOpponentTeam(): LiveData<PKTeam?>

    //pk成员
    fun observePkPlayers(): NoSendCacheValueLiveData<RoomPkSetupNotify?>
}
