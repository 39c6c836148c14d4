/*
 * Mutes users who publish audio without holding a business mic seat, and unmutes muted users once
 * they hold a seat. Every public entry point launches on a dispatcher built from the serial
 * handler, so the three user sets, the detection flag and the channel info are only read or
 * changed on that one thread, in call order. Seat updates are stored even before startDetection,
 * but audio events are dropped and no check runs until detection is enabled. Each mute or unmute
 * goes to onPunishAction, and one stat event is reported per affected user.
 */
package com.lanlatix.frame.media.ghost

import android.os.Handler
import app.rtc2.RtcChannelInfo
import com.lanlatix.frame.base.AppBase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher

class GhostMicManager(
    /**
     * 串行 Handler，用于确保所有涉及共享数据修改和访问的操作（读、写、检查）都在同一个线程上按顺序执行。
     */
    private val serialHandler: Handler,

    /**
     * 当决定禁言/恢复用户时，通过此回调通知外部执行实际的 RTC 操作
     */
    private val onPunishAction: (users: Set<Long>, shouldMute: Boolean) -> Unit,
) : IGhostMicManager, CoroutineScope {

    /**
     * SupervisorJob keeps the scope alive if one launched task throws, so later updates still run.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + serialHandler.asCoroutineDispatcher()


    private val businessMicUsers = HashSet<Long>()

    private val audioStreamUsers = HashSet<Long>()

    private val mutedUsers = HashSet<Long>()

    private var isDetectionEnabled = false

    private var channelInfo: RtcChannelInfo? = null

    /**
     * Set equality compares contents, so resending the same seats does nothing. A changed list is
     * stored even while detection is off, but it only triggers a check when detection is on.
     */
    override fun updateBusinessMicUsers(newMicUsers: Set<Long>) {
        launch {
            AppBase.instance.logger.d("tag_media_ghost", "updateBusinessMicUsers: $newMicUsers")
            if (newMicUsers == businessMicUsers) {
                return@launch
            }
            businessMicUsers.clear()
            businessMicUsers.addAll(newMicUsers)
            if (!isDetectionEnabled) {
                return@launch
            }
            checkGhostMics(CheckGhostReason.BizMic)
        }
    }

    override fun onUserAudioAvailable(uid: Long, available: Boolean) {
        launch {
            if (!isDetectionEnabled) {
                return@launch
            }
            AppBase.instance.logger.d("tag_media_ghost", "onUserAudioAvailable, uid:$uid, available:$available")
            // add and remove return true only if the set changed, so a repeated available=true for
            // a uid already present gives false and skips the check.
            val isNewUser = if (available) {
                audioStreamUsers.add(uid)
            } else {
                audioStreamUsers.remove(uid)
            }
            AppBase.instance.logger.d("tag_media_ghost", "onUserAudioAvailable, audioStreamUsers:$audioStreamUsers")
            // 如果用户列表有变化，触发检测
            if (isNewUser) {
                checkGhostMics(CheckGhostReason.AudioStream)
            }
        }
    }

    /**
     * Only enables detection and stores the channel. No check runs here, so current users are
     * judged on the next seat or audio change.
     */
    override fun startDetection(channelInfo: RtcChannelInfo) {
        launch {
            AppBase.instance.logger.i("tag_media_ghost", "startDetection")
            this@GhostMicManager.isDetectionEnabled = true
            this@GhostMicManager.channelInfo = channelInfo
        }
    }


    override fun stopDetection() {
        launch {
            AppBase.instance.logger.i("tag_media_ghost", "stopDetection")
            // The flag is turned off before clear runs, inside the same task, so no queued check
            // can act on half-cleared sets.
            isDetectionEnabled = false
            clear()
        }
    }


    /**
     * Example: audio {1,2,3}, seats {2}, muted {3}. The ghosts are {1,3}, only user 1 is newly
     * muted, and nobody is unmuted. If user 3 later gains a seat, user 3 is unmuted.
     */
    private suspend fun checkGhostMics(reason: CheckGhostReason) {
        withContext(coroutineContext) {
            if (!isDetectionEnabled) {
                AppBase.instance.logger.d("tag_media_ghost", "checkGhostMics skipped, isDetectionEnabled:$isDetectionEnabled")
                return@withContext
            }
            AppBase.instance.logger.d("tag_media_ghost", "checkGhostMics, reason:$reason, businessMicUsers:$businessMicUsers, audioStreamUsers:$audioStreamUsers")

            // 1. 找出在麦但无业务麦位的用户
            val ghostMicUsers = audioStreamUsers - businessMicUsers

            AppBase.instance.logger.d("tag_media_ghost", "checkGhostMics, ghostMicUsers:$ghostMicUsers")

            // 2. 筛选出需要被新禁言的用户 (在麦且未被禁言)
            val usersToMute = (ghostMicUsers - mutedUsers).toSet()
            if (usersToMute.isNotEmpty()) {
                AppBase.instance.logger.i("tag_media_ghost", "Detected ghost mic users: $usersToMute, muting audio.")
                // 在回调前，先更新内部状态
                mutedUsers.addAll(usersToMute)
                onPunishAction.invoke(usersToMute, true)
                usersToMute.forEach { uid ->
                    val stat = GhostMicCheckStatEvent(GhostMicCheckStatEvent.Action.Detect)
                    // channelInfo may be null after clear, so the stat fields can get null values.
                    stat.roomId.withValue(channelInfo?.channel)
                    stat.type.withValue(channelInfo?.rtcType)
                    stat.opUid.withValue(uid)
                    stat.reason.withValue(reason.value)
                    stat.report()
                }
            }

            // 3. 筛选出需要被恢复的用户 (有业务麦位但被禁言)
            val usersToUnmute = (businessMicUsers intersect mutedUsers).toSet()
            if (usersToUnmute.isNotEmpty()) {
                AppBase.instance.logger.i("tag_media_ghost", "Users found on mic: $usersToUnmute, restoring audio.")
                // 在回调前，先更新内部状态
                mutedUsers.removeAll(usersToUnmute)
                onPunishAction.invoke(usersToUnmute, false)
                usersToUnmute.forEach { uid ->
                    val stat = GhostMicCheckStatEvent(GhostMicCheckStatEvent.Action.RESTORE)
                    stat.roomId.withValue(channelInfo?.channel)
                    stat.type.withValue(channelInfo?.rtcType)
                    stat.opUid.withValue(uid)
                    stat.reason.withValue(reason.value)
                    stat.report()
                }
            }
        }
    }

    /**
     * Resets the channel and all three sets but leaves isDetectionEnabled unchanged. The callback
     * is not invoked for users who were muted.
     */
    override suspend fun clear() {
        withContext(coroutineContext) {
            AppBase.instance.logger.i("tag_media_ghost", "clear")
            channelInfo = null
            // 直接操作内部可变集合
            audioStreamUsers.clear()
            businessMicUsers.clear()
            mutedUsers.clear()
        }
    }

    /**
     * value is the string sent as the stat's reason field.
     */
    enum class CheckGhostReason(val value: String) {
        BizMic("0"),
        AudioStream("1")
    }
}
