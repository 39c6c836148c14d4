/*
 * Exposes the room feature through one object that is both the dynamic-module holder and an
 * IRoomService, so callers call RoomModule directly instead of fetching a service first. Apart
 * from getFeatureName, each override asks getService() for the current delegate at call time and
 * forwards its arguments and result unchanged. Nothing is cached here, so behaviour depends
 * entirely on which service getService() yields at that moment. emptyService supplies an inert
 * IRoomService whose members return false, null, empty values or failures and store nothing. A
 * listener added while the inert service is returned is therefore not carried over to a later real
 * service.
 */
package com.lanlatix.weparty.module.room

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import app.floatwindow.helper.FloatWindowItem
import app.broadcast.GlobalRoomConfigReq
import app.broadcast.GlobalRoomConfigRes
import app.broadcast.NotifyData
import app.broadcast.UserMicStatus
import app.broadcast.VipMemberApplyRecordReq
import app.room.RoomRepository
import app.room.chat.ChatEnabledProvider
import app.room.chat.ChatMessageSender
import app.room.chat.RoomInfoSource
import app.room.chat.RoomUserRepository
import app.toggle.state.ToggleStateSource
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.media.MediaConflictConfig
import com.lanlatix.frame.media.MediaInfo
import com.lanlatix.frame.media.RtcMediaService
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.media.MediaType
import com.lanlatix.weparty.module.room.data.MicMediaType
import com.lanlatix.weparty.module.room.data.RoomMicMode
import com.lanlatix.weparty.module.room.data.VipMemberApplyRecordRsp
import com.lanlatix.weparty.module.room.sdk.data.MicIndex
import com.lanlatix.weparty.module.room.sdk.data.RoomType
import com.lanlatix.weparty.room.data.WPRoomInfo
import socket.ApiResponse
import listener.RoomListener
import listener.RoomListener3

/**
 * Being a Kotlin object, a single instance is shared by the whole process, and the IRoomService
 * KClass is handed to BaseDynamicModule through its constructor.
 */
object RoomModule : BaseDynamicModule<IRoomService>(IRoomService::class), IRoomService {
    // Placeholder service used while the room feature module is not initialized.
    override fun emptyService(): IRoomService {
        // Each stub member returns a fixed value and keeps no state. Suspend calls that return
        // Result2 answer with Result2.Failure(AABModuleNotInitError()), so callers can tell "module
        // not ready" apart from an ordinary request failure.
        return object : IRoomService {
            /**
             * init and release do nothing here, so through this stub they have no effect and no
             * required order between them.
             */
            override fun init() {
            }

            override fun release() {
            }

            /**
             * The room is not opened and the optional callback is never invoked, so a caller
             * waiting on that callback to continue will not be resumed.
             */
            override fun openRoomWithBundle(bundle: Bundle, function: (() -> Unit)?) {
            }

            /**
             * Listener registration and removal are no-ops. A listener passed in is not kept, so
             * it will not receive events later from any other service either.
             */
            override fun removeRoomListener(listener: RoomListener) {
            }

            override fun registerListener3(listener: RoomListener3) {
            }

            override fun addRoomListener(listener: RoomListener) {
            }

            override fun unregisterListener3(listener: RoomListener3) {
            }

            /**
             * Returns null even though RoomModule itself implements IRoomService, so callers of
             * this member must handle null.
             */
            override fun getService(): IRoomService? {
                return null
            }

            /**
             * With every state query false and getRoomInfo null, the current user reads as not in
             * any room and holding no role, seat or media activity.
             */
            override fun getRoomInfo(): WPRoomInfo? = null
            override fun isRoomOwner(): Boolean = false
            override fun isRoomAdmin(): Boolean = false
            override fun isMicLocked(): Boolean = false
            override fun isRoomMuted(): Boolean = false
            override fun isInRoom(): Boolean = false
            override fun isRoomCreator(): Boolean = false
            override fun isSeatLocked(): Boolean = false
            override fun isOnMic(): Boolean = false
            override fun isPlaying(): Boolean = false
            override fun isSpeaking(): Boolean = false

            /**
             * There is no seat mode pair, so callers get null rather than a default pair of
             * RoomMicMode values.
             */
            override fun getMicSeatPair(): Pair<RoomMicMode, RoomMicMode>? {
                return null
            }

            override fun isRecording(): Boolean = false
            /**
             * The expression body builds a new anonymous RtcMediaService on each call, so two
             * calls never return the same instance and identity checks between them fail.
             */
            override fun getConfig(): RtcMediaService =
                object : RtcMediaService{
                    // A new MediaConflictConfig is built on each call, tagged with
                    // MediaType.UNKNOWN and a false flag.
                    override fun getEngine(): MediaConflictConfig {
                        return MediaConflictConfig(
                            MediaInfo(MediaType.UNKNOWN.type, ""),
                            false
                        )
                    }

                    // Both the primary and backup MediaInfo are ignored; the result is the
                    // module-not-initialized failure whatever is passed.
                    override suspend fun joinChannel(
                        mediaInfo: MediaInfo,
                        backupMediaInfo: MediaInfo
                    ): Result2<Any> {
                        return Result2.Failure(AABModuleNotInitError())
                    }

                    override suspend fun leaveChannel(): Result2<Any> {
                        return Result2.Failure(AABModuleNotInitError())
                    }

                    override suspend fun renewToken(): Result2<Any> {
                        return Result2.Failure(AABModuleNotInitError())
                    }

                    // There is no session to report, so callers must handle null.
                    override fun getSessionId(): Long? {
                        return null
                    }

                    // Always false, so any mic check through this config reports the mic as
                    // unavailable.
                    override suspend fun checkMicAvailable(): Boolean {
                        return false
                    }

                }

            override suspend fun getRoomIdResult(): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * Rejects every input, null included, so a password-protected room can never be
             * entered through this stub.
             */
            override fun isPasswordCorrect(password: String?): Boolean {
                return false
            }

            /**
             * This and the other view-model getters ignore the owner and return null. Nothing is
             * created in or attached to that owner's ViewModelStore.
             */
            override fun getRoomViewModel(owner: ViewModelStoreOwner): RoomRepository? {
                return null
            }

            override fun getSeatViewModel(owner: ViewModelStoreOwner): RoomUserRepository? {
                return null
            }

            override fun getMicViewModel(owner: ViewModelStoreOwner): ChatEnabledProvider? {
                return null
            }

            override fun getGameViewModel(owner: ViewModelStoreOwner): ToggleStateSource? {
                return null
            }

            override fun getChatViewModel(owner: ViewModelStoreOwner): ChatMessageSender? {
                return null
            }

            override fun getMemberViewModel(owner: ViewModelStoreOwner): RoomInfoSource? {
                return null
            }

            /**
             * The reason is ignored and the call returns the failure without suspending.
             */
            override suspend fun joinChannel(reason: JoinChannelReason): Result2<Any> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * Unlike joinChannel, leaving returns Unit and finishes at once, so a caller cannot
             * tell that nothing was left.
             */
            override suspend fun leaveChannel(reason: LeaveChannelReason) {
            }

            /**
             * This is not a suspend function, yet it reports the same module-not-initialized
             * failure, returned synchronously.
             */
            override fun createMicSeatInfo(): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * No float view is built for any FloatWindowItem, so callers must skip showing a
             * window when they get null.
             */
            override fun createRoomFloatView(data: FloatWindowItem): BaseFloatView<FloatWindowItem>? {
                return null
            }

            /**
             * The out-projected return type lets a view for any FloatWindowItem subtype be
             * returned. Here it is null all the same.
             */
            override fun createMiniFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
                return null
            }

            override fun createSmallFloatView(data: FloatWindowItem): BaseFloatView<FloatWindowItem>? {
                return null
            }

            override fun getRoomName(): String? {
                return null
            }

            /**
             * resetState and clear keep nothing to reset, so both return at once.
             */
            override fun resetState() {
            }

            override fun clear() {
            }

            /**
             * An empty list means seat-driven UI renders no seats rather than failing.
             */
            override fun getMicSeatList(): List<UserMicStatus> {
                return emptyList()
            }

            override suspend fun queryRoomStatus(): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun getRoomOwnerUid(): Long? {
                return null
            }

            override suspend fun fetchRoomOwnerUid(): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * Any micId, including a negative or out-of-range one, gives null; no bounds are
             * checked.
             */
            override fun getMicUid(micId: Int): String? {
                return null
            }

            /**
             * The declared return type is a non-null String, so an empty string stands in for no
             * avatar.
             */
            override fun getMicAvatarUrl(micId: Int): String {
                return ""
            }

            /**
             * Unlike the other fetch calls this yields an empty list instead of a failure, so
             * callers cannot tell it apart from a real empty result.
             */
            override suspend fun fetchMicUidList(): List<Long> {
                return emptyList()
            }

            /**
             * The index and the type, null included, are ignored; no seat state changes.
             */
            override fun setMicMediaType(micIndex: MicIndex, type: MicMediaType?) {
            }

            override fun isMicOpen(): Boolean {
                return false
            }

            override fun getRoomType(): RoomType? {
                return null
            }

            /**
             * Label and display text are empty for any index and flag.
             */
            override fun getMicLabel(index: Int, selected: Boolean): String {
                return ""
            }

            override fun getMicDisplayText(index: Int, open: Boolean): String {
                return ""
            }

            /**
             * No user is reported online, so membership checks against this set always fail.
             */
            override fun getOnlineUidSet(): Set<Long> {
                return emptySet()
            }

            /**
             * False for every input, including an empty set.
             */
            override fun containsUidSet(uidSet: Set<Long>): Boolean {
                return false
            }

            /**
             * Generic topic callbacks are neither stored nor removed, whatever NotifyData subtype
             * T is.
             */
            override fun <T : NotifyData> addRoomCallback(l: TopicListener<T>) {
            }

            override fun <T : NotifyData> removeRoomCallback(l: TopicListener<T>) {
            }

            /**
             * channel and rtcType are ignored, and no token string is produced.
             */
            override suspend fun fetchRtcToken(channel: String, rtcType: RtcType): Result2<String> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun fetchRoomUserList(req: GlobalRoomConfigReq): Result2<ApiResponse<GlobalRoomConfigRes>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun fetchOnlineCount(): Result2<Int> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun fetchVipMemberApplyRecords(req: VipMemberApplyRecordReq): Result2<ApiResponse<VipMemberApplyRecordRsp>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun checkRoomOpen(): Result2<Boolean> {
                return Result2.Failure(AABModuleNotInitError())
            }
        }
    }

    /**
     * Fixed feature key that this module reports to BaseDynamicModule.
     */
    override fun getFeatureName(): String {
        return "room"
    }

    /**
     * Removal goes to whichever service getService() returns now. If that differs from the one
     * that got addRoomListener, the listener stays registered on the earlier one.
     */
    override fun removeRoomListener(listener: RoomListener) {
        getService().removeRoomListener(listener)
    }

    override fun setMicMediaType(micIndex: MicIndex, type: MicMediaType?) {
        getService().setMicMediaType(micIndex, type)
    }

    override fun isRoomOwner(): Boolean {
        return getService().isRoomOwner()
    }

    /**
     * The delegate's suspend call runs in the caller's coroutine, and its Result2, success or
     * failure, is passed back unchanged.
     */
    override suspend fun joinChannel(reason: JoinChannelReason): Result2<Any> {
        return getService().joinChannel(reason)
    }

    override fun getMicUid(micId: Int): String? {
        return getService().getMicUid(micId)
    }

    override fun registerListener3(listener: RoomListener3) {
        getService().registerListener3(listener)
    }

    override fun getRoomType(): RoomType? {
        return getService().getRoomType()
    }

    /**
     * Completes only when the delegate's leaveChannel returns, and reports no result.
     */
    override suspend fun leaveChannel(reason: LeaveChannelReason) {
        getService().leaveChannel(reason)
    }

    override fun getMicSeatList(): List<UserMicStatus> {
        return getService().getMicSeatList()
    }

    override fun isPasswordCorrect(password: String?): Boolean {
        return getService().isPasswordCorrect(password)
    }

    override fun getRoomOwnerUid(): Long? {
        return getService().getRoomOwnerUid()
    }

    override fun isMicLocked(): Boolean {
        return getService().isMicLocked()
    }

    override fun createMicSeatInfo(): Result2<Long> {
        return getService().createMicSeatInfo()
    }

    override fun getMicAvatarUrl(micId: Int): String {
        return getService().getMicAvatarUrl(micId)
    }

    /**
     * The type parameter T flows through unchanged, so the delegate gets the same typed
     * TopicListener.
     */
    override fun <T : NotifyData> addRoomCallback(l: TopicListener<T>) {
        getService().addRoomCallback(l)
    }

    override suspend fun fetchVipMemberApplyRecords(req: VipMemberApplyRecordReq): Result2<ApiResponse<VipMemberApplyRecordRsp>> {
        return getService().fetchVipMemberApplyRecords(req)
    }

    override fun getRoomInfo(): WPRoomInfo? {
        return getService().getRoomInfo()
    }

    override fun isRoomAdmin(): Boolean {
        return getService().isRoomAdmin()
    }

    override suspend fun checkRoomOpen(): Result2<Boolean> {
        return getService().checkRoomOpen()
    }

    override fun unregisterListener3(listener: RoomListener3) {
        getService().unregisterListener3(listener)
    }

    /**
     * The return type is widened to BaseFloatView<out FloatWindowItem>, so a delegate that returns
     * the invariant BaseFloatView<FloatWindowItem> still fits, by Kotlin's covariance.
     */
    override fun createRoomFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createRoomFloatView(data)
    }

    override fun isRoomMuted(): Boolean {
        return getService().isRoomMuted()
    }

    /**
     * Result2 from the delegate is passed through as is, so a failure arrives as a Failure value,
     * not as an exception raised here.
     */
    override suspend fun queryRoomStatus(): Result2<Long> {
        return getService().queryRoomStatus()
    }

    override fun getRoomViewModel(owner: ViewModelStoreOwner): RoomRepository? {
        return getService().getRoomViewModel(owner)
    }

    /**
     * No guard against repeated calls exists here; each call reaches the current delegate's init.
     */
    override fun init() {
        getService().init()
    }

    override suspend fun fetchRoomUserList(req: GlobalRoomConfigReq): Result2<ApiResponse<GlobalRoomConfigRes>> {
        return getService().fetchRoomUserList(req)
    }

    override suspend fun fetchRoomOwnerUid(): Result2<Long> {
        return getService().fetchRoomOwnerUid()
    }

    override fun getMicLabel(index: Int, selected: Boolean): String {
        return getService().getMicLabel(index, selected)
    }

    override fun isSpeaking(): Boolean {
        return getService().isSpeaking()
    }

    override fun isRecording(): Boolean {
        return getService().isRecording()
    }

    /**
     * The owner is passed straight on; which ViewModelStore the result belongs to is decided by
     * the delegate.
     */
    override fun getSeatViewModel(owner: ViewModelStoreOwner): RoomUserRepository? {
        return getService().getSeatViewModel(owner)
    }

    override fun getGameViewModel(owner: ViewModelStoreOwner): ToggleStateSource? {
        return getService().getGameViewModel(owner)
    }

    override fun getMicViewModel(owner: ViewModelStoreOwner): ChatEnabledProvider? {
        return getService().getMicViewModel(owner)
    }

    override fun getMicSeatPair(): Pair<RoomMicMode, RoomMicMode>? {
        return getService().getMicSeatPair()
    }

    override suspend fun getRoomIdResult(): Result2<Long> {
        return getService().getRoomIdResult()
    }

    override fun isMicOpen(): Boolean {
        return getService().isMicOpen()
    }

    /**
     * Returns the delegate's RtcMediaService. With the inert service that is a new object on each
     * call, so hold the reference instead of comparing fresh results.
     */
    override fun getConfig(): RtcMediaService {
        return getService().getConfig()
    }

    override fun isSeatLocked(): Boolean {
        return getService().isSeatLocked()
    }

    override fun getChatViewModel(owner: ViewModelStoreOwner): ChatMessageSender? {
        return getService().getChatViewModel(owner)
    }

    override suspend fun fetchOnlineCount(): Result2<Int> {
        return getService().fetchOnlineCount()
    }

    override fun createMiniFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createMiniFloatView(data)
    }

    override fun getMemberViewModel(owner: ViewModelStoreOwner): RoomInfoSource? {
        return getService().getMemberViewModel(owner)
    }

    /**
     * channel and rtcType go to the delegate untouched; no check for an empty channel is made
     * here.
     */
    override suspend fun fetchRtcToken(channel: String, rtcType: RtcType): Result2<String> {
        return getService().fetchRtcToken(channel, rtcType)
    }

    override fun createSmallFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createSmallFloatView(data)
    }

    /**
     * Forwarded like init, so release and a later init both act on whatever delegate exists at the
     * time of each call.
     */
    override fun release() {
        getService().release()
    }

    /**
     * Whether the optional callback runs, and when, is left wholly to the delegate.
     */
    override fun openRoomWithBundle(bundle: Bundle, function: (() -> Unit)?) {
        getService().openRoomWithBundle(bundle, function)
    }

    override fun isInRoom(): Boolean {
        return getService().isInRoom()
    }

    override fun getMicDisplayText(index: Int, open: Boolean): String {
        return getService().getMicDisplayText(index, open)
    }

    override fun resetState() {
        getService().resetState()
    }

    override fun isPlaying(): Boolean {
        return getService().isPlaying()
    }

    /**
     * As with listeners, removing a callback reaches the current delegate, which may differ from
     * the one that received addRoomCallback.
     */
    override fun <T : NotifyData> removeRoomCallback(l: TopicListener<T>) {
        getService().removeRoomCallback(l)
    }

    override fun getRoomName(): String? {
        return getService().getRoomName()
    }

    override fun isRoomCreator(): Boolean {
        return getService().isRoomCreator()
    }

    /**
     * The listener is handed to the current delegate only. Nothing here remembers it to replay on
     * a later service.
     */
    override fun addRoomListener(listener: RoomListener) {
        getService().addRoomListener(listener)
    }

    override fun getOnlineUidSet(): Set<Long> {
        return getService().getOnlineUidSet()
    }

    /**
     * The set is passed through unchanged; how an empty set is judged depends on the delegate.
     */
    override fun containsUidSet(uidSet: Set<Long>): Boolean {
        return getService().containsUidSet(uidSet)
    }

    override fun isOnMic(): Boolean {
        return getService().isOnMic()
    }

    /**
     * Suspends for as long as the delegate's fetch does and returns its list unchanged.
     */
    override suspend fun fetchMicUidList(): List<Long> {
        return getService().fetchMicUidList()
    }

    /**
     * Forwards to the current delegate's clear; this object itself holds no state to clear.
     */
    override fun clear() {
        getService().clear()
    }
}
