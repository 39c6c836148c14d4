package room.pk.ui

import com.lanlatix.frame.frame.IBaseFrame
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData

interface RoomPkView : IBaseFrame<Any> {
    /**
     * One single-event stream per pair of room id and user id.
     */
    fun pkScoreLiveData(roomId: Long, uid: Long): SingleEventLiveData<Boolean>

    /**
     * 是否正在 PK
     */
    val isPkRunning: Boolean

    val pkRoomId: Long

    /**
     * The parameter is nullable, so null is an accepted argument.
     */
    fun updateRoomId(roomId: Long?)

    fun updateOwnerId(ownerId: Long?)

    /**
     * 更新 MVP 的 id
     */
    fun updateMvpId(mvpId: Long?)

    /**
     * 初始化
     */
    fun init()

    /**
     * 设置房主队伍
     */
    fun setOwnerTeam(ownerTeam: Int)

    /**
     * 重置数据
     */
    fun resetPk()

    fun onPkEnd()

    /**
     * 隐藏 PK 布局
     */
    fun hidePkPanel()

    /**
     * The listener's flag tells whether the close is animated.
     */
    fun addPkCloseListener(listener: (isAnim: Boolean) -> Unit)

    /**
     * uid 是否在 PK
     */
    fun isUidInPk(uid: Long): Boolean

    /**
     * 设置 PK 时间
     */
    fun setPkTime(time: Int)

    /**
     * 清除 PK 相关的数据
     */
    fun clearPkState()
}
