/*
 * Declares the room feature's service contract, loaded as a DynamicService that also supplies
 * media configuration. Synchronous getters report current room, mic, seat and role state, while
 * the suspend functions return their values wrapped in Result2. Listener and callback registration
 * comes in add/remove pairs. The float-view factories build window views from a FloatWindowItem,
 * and the owner-scoped getters expose ViewModels through narrower interfaces. init, resetState,
 * clear and release are the lifecycle entry points.
 */
package com.lanlatix.weparty.module.room

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import app.broadcast.GlobalRoomConfigReq
import app.broadcast.GlobalRoomConfigRes
import app.broadcast.NotifyData
import app.broadcast.UserMicStatus
import app.broadcast.VipMemberApplyRecordReq
import app.room.chat.ChatEnabledProvider
import app.room.chat.ChatMessageSender
import app.room.chat.RoomInfoSource
import app.room.chat.RoomUserRepository
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.media.MediaConfigProvider
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.room.data.MicMediaType
import com.lanlatix.weparty.module.room.data.RoomMicMode
import com.lanlatix.weparty.module.room.data.VipMemberApplyRecordRsp
import com.lanlatix.weparty.module.room.sdk.data.MicIndex
import com.lanlatix.weparty.module.room.sdk.data.RoomType
import com.lanlatix.weparty.room.data.WPRoomInfo
import app.floatwindow.helper.FloatWindowItem
import listener.RoomListener
import listener.RoomListener3
import app.room.RoomRepository
import socket.ApiResponse
import app.toggle.state.ToggleStateSource

interface IRoomService : DynamicService<IRoomService>, MediaConfigProvider {
    // 获取房间类型
    fun getRoomType(): RoomType?

    fun isSeatLocked(): Boolean

    fun isMicLocked(): Boolean

    fun isMicOpen(): Boolean

    fun isOnMic(): Boolean

    fun isRoomMuted(): Boolean

    fun isRoomAdmin(): Boolean

    fun isRoomOwner(): Boolean

    // 重置房间状态
    fun resetState()

    // 初始化房间
    fun init()

    // 指定索引麦克位的标签名称
    fun getMicLabel(index: Int, selected: Boolean): String

    /**
     * The completion callback is nullable, so callers may pass null when they need no
     * notification.
     */
    fun openRoomWithBundle(bundle: Bundle, function: (() -> Unit)?)

    fun addRoomListener(listener: RoomListener)
    fun removeRoomListener(listener: RoomListener)
    fun registerListener3(listener: RoomListener3)
    fun unregisterListener3(listener: RoomListener3)
    /**
     * T is bounded by NotifyData, so each registered listener is typed to one notification
     * subtype; removal takes the same listener instance type.
     */
    fun <T : NotifyData> addRoomCallback(l: TopicListener<T>)
    fun <T : NotifyData> removeRoomCallback(l: TopicListener<T>)
    /**
     * Callers unwrap two layers: Result2 for the call outcome, then ApiResponse for the response
     * payload.
     */
    suspend fun fetchRoomUserList(req: GlobalRoomConfigReq): Result2<ApiResponse<GlobalRoomConfigRes>>
    /**
     * A null return means no view was built. The out projection lets an implementation return a
     * view typed for any FloatWindowItem subtype.
     */
    fun createRoomFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    suspend fun fetchRtcToken(roomId: String, rtcType: RtcType): Result2<String>

    fun isInRoom(): Boolean
    /**
     * The status comes back as a Long inside Result2.
     */
    suspend fun queryRoomStatus(): Result2<Long>
    suspend fun joinChannel(reason: JoinChannelReason): Result2<Any>
    suspend fun leaveChannel(reason: LeaveChannelReason)

    /**
     * Synchronous and nullable, unlike fetchRoomOwnerUid, which suspends and returns Result2.
     */
    fun getRoomOwnerUid(): Long?
    suspend fun checkRoomOpen(): Result2<Boolean>
    /**
     * A null password is accepted as input.
     */
    fun isPasswordCorrect(password: String?): Boolean
    fun createMiniFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?
    fun createSmallFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    /**
     * 获取指定索引麦位的UID
     */
    fun getMicUid(micId: Int): String?

    fun getMicSeatList(): List<UserMicStatus>

    fun isSpeaking(): Boolean

    fun isRecording(): Boolean

    fun isPlaying(): Boolean

    /**
     * Every owner-scoped getter below takes an ViewModelStoreOwner and may return null.
     */
    fun getRoomViewModel(owner: ViewModelStoreOwner): RoomRepository?

    fun getMicViewModel(owner: ViewModelStoreOwner): ChatEnabledProvider?

    fun getGameViewModel(owner: ViewModelStoreOwner): ToggleStateSource?

    fun getChatViewModel(owner: ViewModelStoreOwner): ChatMessageSender?

    fun getMemberViewModel(owner: ViewModelStoreOwner): RoomInfoSource?

    fun getSeatViewModel(owner: ViewModelStoreOwner): RoomUserRepository?

    fun getMicAvatarUrl(micId: Int): String

    /**
     * Uids here are Long, while getMicUid returns a String, so callers convert between the two
     * forms.
     */
    fun containsUidSet(uidSet: Set<Long>): Boolean

    fun getOnlineUidSet(): Set<Long>

    suspend fun fetchMicUidList(): List<Long>

    suspend fun fetchRoomOwnerUid(): Result2<Long>

    /**
     * This is the suspend, Result2 form of the room id; getRoomInfo returns the room object
     * synchronously and may be null.
     */
    suspend fun getRoomIdResult(): Result2<Long>

    fun getRoomInfo(): WPRoomInfo?

    fun isRoomCreator(): Boolean

    fun getRoomName(): String?

    suspend fun fetchVipMemberApplyRecords(req: VipMemberApplyRecordReq): Result2<ApiResponse<VipMemberApplyRecordRsp>>

    /**
     * Not a suspend function, yet it returns Result2 like the fetch calls.
     */
    fun createMicSeatInfo(): Result2<Long>

    /**
     * Null when no pair is available; otherwise it holds two RoomMicMode values.
     */
    fun getMicSeatPair(): Pair<RoomMicMode, RoomMicMode>?

    fun getMicDisplayText(index: Int, open: Boolean): String

   /**
    * A null media type is accepted for the given mic index.
    */
   fun setMicMediaType(micIndex: MicIndex, type: MicMediaType?)

    /**
     * 刷新麦克位数量
     */
    suspend fun fetchOnlineCount(): Result2<Int>

    fun clear()

    /**
     * 释放房间
     */
    fun release()
}
