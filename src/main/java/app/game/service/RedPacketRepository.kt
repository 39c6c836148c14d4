/*
 * Declares red packet state: grab notifications, the packet list, grab dialog results, and a
 * cancel call that takes the packet id.
 */
package app.game.service

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.game.data.GrabDialogDismissResult
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import app.game.entrance.RedPacketGrabNotify
import com.lanlatix.frame.base.Result2

import kotlin.Pair

/**
 * getRedPacketList gives bare data, while getRedPacketListResult wraps the same list in Result2,
 * which can carry an error.
 */
interface RedPacketRepository {

    /**
     * 抢包相关状态
     */
    fun getRedPacketState(): NoSendCacheValueLiveData<RedPacketGrabNotify>

    /**
     * 获取红包列表
     */
    fun getRedPacketList(): LiveData<List<RedPacketInfo>>

    /**
     * 主动取消红包
     */
    fun cancelRedPacket(redPacketId: Long)

    /**
     * Each emission pairs a String with a GrabDialogDismissResult.
     */
    fun getGrabDialogResult(): NoSendCacheValueLiveData<Pair<String, GrabDialogDismissResult>>

    /**
     * 获取红包数据结果（包含错误信息）
     */
    fun getRedPacketListResult(): NoSendCacheValueLiveData<Result2<List<RedPacketInfo>>>
}
