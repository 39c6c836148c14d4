/*
 * Wraps one RTC engine obtained from the session config and forwards channel, mute, video,
 * sound-effect and music-mixing calls to it. It also serves as that engine's event listener,
 * passing callbacks on to registered media and music listeners and reporting stats events. Channel
 * state (current channel, own uid, mute sets, mic and video flags) is mostly changed inside
 * coroutines on a single handler, so those updates run one after another. Token callbacks fetch a
 * fresh token and renew it; a token-expired or failed connection makes it rejoin with the saved
 * flags. Music play state changes only when the engine reports it, and progress is polled every
 * 500 ms while playing. Ghost-mic punishments are merged with manual mutes and the global remote
 * mute.
 */
package com.lanlatix.frame.media

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.collections.SynchronizedList
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.MediaShareSystemAudioState
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.ghost.GhostMicManager
import com.lanlatix.frame.media.ghost.IGhostMicManager
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState
import com.lanlatix.frame.media.rtc.NetworkQualityStatEvent
import com.lanlatix.frame.media.rtc.RtcRole
import com.lanlatix.frame.media.rtc.WeNextRtcError
import com.lanlatix.frame.media.stat.MediaChannelStatEvent
import com.lanlatix.frame.statistics.CommonEventValue.Result
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.im.log.Logger
import mediaevent.MusicEventListener
import app.stats.event.MediaErrorEvent
import app.rtc2.AudioVolumeInfo
import app.rtc2.RtcChannelInfo
import app.rtc2.RtcEngineApi
import app.rtc2.RtcError
import app.rtc2.CallStats
import app.rtc2.RtcEventListener
import app.video.encodeconfig.VideoEncodeConfig
import com.lanlatix.frame.media.constant.JoinChannelError
import com.lanlatix.frame.media.data.AudioRouter
import io.agora.rtc.Constants
import app.rtc.RtcSession
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext

/**
 * Implements the engine-facing API and the engine's listener in one object, so the engine created
 * in getRtcEngineOrNull reports back to this instance.
 */
class MediaService(private val config: RtcSession) : MediaEngine, RtcEventListener,
    CoroutineScope {

    /**
     * Every coroutine launched on this scope and every runnable posted here runs on this handler's
     * thread, which keeps join, leave and volume bookkeeping in order.
     */
    private val mainHandler: Handler = Dispatcher.nextHandler()

    /**
     * SupervisorJob lets one failed child coroutine fail without cancelling the scope or its other
     * children.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + mainHandler.asCoroutineDispatcher()

    /**
     * addIfAbsent in addListener keeps a listener from being registered twice.
     */
    private val mediaListeners = SynchronizedList<rtcevent.RtcEventListener>()
    private val musicListeners = SynchronizedList<MusicEventListener>()
    /**
     * Uids muted through setRemoteStreamMuted; leaveChannel keeps them, onJoinChannelSuccess and
     * unmute-all re-apply them, and only clearManualMuteState empties the set. It is concurrent
     * because callers add entries from their own thread while coroutines iterate it.
     */
    private val manuallyMutedUsers: MutableSet<Long> =
        Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())
    /**
     * Uids currently muted by the ghost-mic manager; the set is cleared at every join and leave.
     */
    private val ghostMicPunishedUsers: MutableSet<Long> =
        Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())
    /**
     * The manager's callback launches onto this scope, so handleGhostMicPunish always starts from
     * the handler.
     */
    private val ghostMicManager: IGhostMicManager by lazy {
        GhostMicManager(mainHandler) { uidSet, mute -> launch { handleGhostMicPunish(uidSet, mute) } }
    }

    /**
     * Cached engine; getRtcEngineOrNull destroys it and builds a new one when rtcType no longer
     * matches.
     */
    private var rtcEngine: RtcEngineApi? = null
    /**
     * Remote uids whose last reported volume was above zero, rebuilt on each remote volume report.
     */
    private var remoteVolumeUids = HashSet<Long>()
    private var eventCallback: TokenCallback? = null

    /**
     * rtcType is read from worker, IO and handler threads, so reads and writes go through this
     * lock.
     */
    private var rtcTypeLock = ReentrantReadWriteLock()
    private var rtcTypeReadLock = rtcTypeLock.readLock()
    private var rtcTypeWriteLock = rtcTypeLock.writeLock()
    private var rtcType: RtcType = RtcType.AGORA_RTC

    private var currentChannel: String? = null
    /**
     * A value of 0 means not in a channel; isChannelValid needs it above 0.
     */
    private var selfUid: Long = 0
    /**
     * Kept from leaveChannel until onLeaveChannel, so the END stats event names the channel that
     * was left after currentChannel has been cleared.
     */
    private var leavingChannel: String? = null
    /**
     * Read only to mark a join stats event as a retry (1) or first try (0).
     */
    private var joinChannelRequested = AtomicBoolean(false)
    /**
     * joinMicOn and joinVideoOn are saved so a rejoin from onConnectionStateChanged uses the same
     * mic and video settings.
     */
    private var joinMicOn = false
    private var joinVideoOn = false
    /**
     * While true, ending a ghost-mic punishment does not unmute anyone in the engine.
     */
    private var allRemoteAudioMuted = false
    private var localSpeaking = false
    private var speakerphoneEnabled = false
    /**
     * -1 means no quality seen yet, so the first own-uid report (for example 2) differs and is
     * reported with old value -1.
     */
    private var networkQuality: Int = -1

    /**
     * Reports the current channel to the token callback with the reason "timeout";
     * removeJoinChannelTimeout cancels it by this same instance.
     */
    private val joinChannelTimeout by lazy {
        Runnable {
            eventCallback?.onTokenUpdated(currentChannel, "timeout")
        }
    }

    private var shareSystemAudioState: MediaShareSystemAudioState =
        MediaShareSystemAudioState.STOP
    private var musicPlayState: MediaMusicPlayState = MediaMusicPlayState.STOP
    private var playMusicFilePath: String? = null
    /**
     * Path given to playMusic; it becomes playMusicFilePath only when the engine reports a change
     * from STOP to PLAY.
     */
    private var toPlayMusicFilePath: String? = null
    /**
     * One lazy instance, so removeUiCallback can cancel exactly the runnable that was posted.
     */
    private val musicPlayProgressRunnable by lazy {
        Runnable { updateMusicPlayProgress() }
    }
    /**
     * incrementAndGet makes the first effect id 1001, and each later call adds one.
     */
    private val effectIdGenerator = AtomicInteger(1000)

    private fun isChannelValid() = !currentChannel.isNullOrEmpty() && selfUid > 0

    /**
     * Callbacks carry the engine type, channel and uid they belong to; any mismatch with the
     * current state marks them as stale.
     */
    private fun isChannelChanged(channelInfo: RtcChannelInfo): Boolean =
        getRtcType() != channelInfo.rtcType || currentChannel != channelInfo.channel || selfUid != channelInfo.uid

    /**
     * Important messages are logged at info level, the others at debug, both with the engine type
     * and channel state prepended.
     */
    private fun logInfo(
        description: String,
        channelInfo: RtcChannelInfo?,
        important: Boolean = false
    ) {
        if (important) {
            Logger.i(
                "tag_media",
                "rtcType:${getRtcType()}, channel:$currentChannel, selfUid:$selfUid, channelInfo:$channelInfo, $description"
            )
        } else {
            Logger.d(
                "tag_media",
                "rtcType:${getRtcType()}, channel:$currentChannel, selfUid:$selfUid, channelInfo:$channelInfo, $description"
            )
        }
    }

    override fun isVideoEnabled(): Boolean {
        return config.isJoined
    }

    /**
     * Returns null without fetching if no channel is joined or the request is for another channel;
     * a fetch that returns anything but Success also yields null.
     */
    private suspend fun getToken(channelInfo: RtcChannelInfo): String? {
        if (!isChannelValid()) {
            logInfo("getToken, current channel invalid", channelInfo, true)
            return null
        }
        if (isChannelChanged(channelInfo)) {
            logInfo("getToken, channel changed", channelInfo, true)
            return null
        }
        return when (val result = config.fetchToken(channelInfo.channel, channelInfo.rtcType)) {
            is Result2.Success -> result.data
            else -> {
                logInfo("getToken, failed", channelInfo, true)
                null
            }
        }
    }

    override fun getVideoEncodeConfig(): VideoEncodeConfig? = config.videoEncodeConfig

    /**
     * The unlocked fast path returns the engine when its type already matches. Otherwise the type
     * is checked again under the lock, so two threads cannot both replace it. Example: after
     * setRtcType switches away from AGORA_RTC, the next call destroys the Agora engine and creates
     * one for the new type with this object as listener.
     */
    private fun getRtcEngineOrNull(): RtcEngineApi? {
        val currentRtcType = getRtcType()
        if (rtcEngine?.rtcType == currentRtcType) {
            return rtcEngine
        }
        synchronized(this) {
            if (rtcEngine?.rtcType != currentRtcType) {
                rtcEngine?.destroy()
                rtcEngine = null
                rtcEngine = config.createChannel(currentRtcType, this)
                return rtcEngine
            } else {
                return rtcEngine
            }
        }
    }

    /**
     * Runs on the handler; the uid is narrowed with toInt because the engine mute call takes an
     * Int.
     */
    private suspend fun muteRemoteAudioStreamInternal(uid: Long, mute: Boolean): Int? =
        withContext(coroutineContext) {
            getRtcEngineOrNull()?.muteRemoteAudio(uid.toInt(), mute)
        }

    /**
     * Mute maps to enableAudio(false), and unmute maps to enableAudio(true).
     */
    override fun muteLocalAudio(mute: Boolean) {
        getRtcEngineOrNull()?.enableAudio(!mute)
    }

    /**
     * Runs on the handler; the flag is stored before the engine call so a ghost-mic unpunish that
     * runs later sees it.
     */
    override fun muteAllRemoteAudioStreams(mute: Boolean) {
        launch {
            logInfo("muteAllRemoteAudioStreams, mute:$mute", null, true)
            allRemoteAudioMuted = mute
            getRtcEngineOrNull()?.muteAllRemoteAudioStreams(mute)
            if (mute) {
                return@launch
            }
            // Unmuting everyone must keep the manual and ghost-mic mutes in place
            manuallyMutedUsers.forEach {
                muteRemoteAudioStreamInternal(it, true)
            }
            ghostMicPunishedUsers.forEach {
                muteRemoteAudioStreamInternal(it, true)
            }
        }
    }

    /**
     * Checks only the channel name, while isChannelValid also requires a positive own uid.
     */
    override fun isInChannel(): Boolean = !currentChannel.isNullOrEmpty()

    /**
     * Recording the uid lets a later rejoin or unmute-all re-apply the mute; the engine call
     * itself runs on the caller's thread.
     */
    override fun setRemoteStreamMuted(uid: Int, muted: Boolean) {
        logInfo("setRemoteStreamMuted, uid:$uid, mute:$muted", null, true)
        if (muted) {
            manuallyMutedUsers.add(uid.toLong())
        } else {
            manuallyMutedUsers.remove(uid.toLong())
        }
        getRtcEngineOrNull()?.muteRemoteAudio(uid, muted)
    }

    override fun setupRemoteVideo(uid: String, renderMode: Int, view: View) {
        getRtcEngineOrNull()?.bindRemoteView(uid, renderMode, view)
    }

    override fun setupLocalVideo(front: Boolean, view: View) {
        getRtcEngineOrNull()?.setLocalView(front, view)
    }

    override fun setStreamVolume(uid: String, volume: Int) {
        getRtcEngineOrNull()?.setStreamVolume(uid, volume)
    }

    override fun switchCamera(front: Boolean) {
        getRtcEngineOrNull()?.switchCamera(front)
    }

    override fun startPreview() {
        getRtcEngineOrNull()?.stopLocalPreview()
    }

    override fun setVideoProfile(width: Int) {
        getRtcEngineOrNull()?.setVideoProfile(width)
    }

    /**
     * For LIVE_BROADCASTING the first indication argument is 1000 on Agora and 300 on other
     * engines; every other profile passes 0.
     */
    override fun setChannelProfile(profile: ChannelProfile) {
        logInfo("setChannelProfile, profile:$profile", null, true)
        getRtcEngineOrNull()?.setChannelProfile(profile.profile)
        if (profile == ChannelProfile.LIVE_BROADCASTING) {
            getRtcEngineOrNull()?.let { engine ->
                engine.enableAudioVolumeIndication(
                    if (engine.rtcType == RtcType.AGORA_RTC) 1000 else 300,
                    3,
                    false
                )
            }
        } else {
            getRtcEngineOrNull()?.enableAudioVolumeIndication(0, 3, false)
        }
    }

    override fun setRole(role: RtcRole) {
        logInfo("setClientRole, role:$role", null, true)
        getRtcEngineOrNull()?.setClientRole(role)
    }

    override fun setSystemVolumeType(type: SystemVolumeType) {
        getRtcEngineOrNull()?.setAudioProfile(type.type)
    }

    /**
     * The engine takes the volume as a double, so the integer is widened without being scaled.
     */
    override fun setSoundEffectVolume(soundId: Int, volume: Int) {
        logInfo("setSoundEffectVolume, volume:$volume", null)
        getRtcEngineOrNull()?.setVolumeOfEffect(soundId, volume.toDouble())
    }

    /**
     * The rate value is passed on as the effect pitch.
     */
    override fun setSoundEffectRate(soundId: Int, rate: Float) {
        logInfo("setSoundEffectRate, soundId:$soundId, rate:$rate", null)
        getRtcEngineOrNull()?.setEffectPitch(soundId, rate.toDouble())
    }

    /**
     * The id is made before the engine call and returned even when no engine exists; callers pass
     * it to stopEffect, pauseEffect and resumeEffect.
     */
    override fun playSoundEffect(filePath: String, loopCount: Int, replaceOtherPlaying: Boolean): Int {
        val soundId = effectIdGenerator.incrementAndGet()
        getRtcEngineOrNull()?.playEffect(soundId, filePath, loopCount, 1.0, 0.0, 100.0, replaceOtherPlaying, 0)
        return soundId
    }

    override fun stopEffect(soundId: Int) {
        getRtcEngineOrNull()?.stopEffect(soundId)
    }

    override fun pauseEffect(soundId: Int) {
        getRtcEngineOrNull()?.pauseEffect(soundId)
    }

    override fun resumeEffect(soundId: Int) {
        getRtcEngineOrNull()?.resumeEffect(soundId)
    }

    /**
     * musicPlayState is not changed here; it moves only when the engine reports a change in
     * onMusicStateChanged.
     */
    override fun playMusic(filePath: String, loopback: Boolean, replace: Boolean, cycle: Int) {
        logMusicState("playMusic, filePath:$filePath, loopback:$loopback, replace:$replace, cycle:$cycle", null)
        toPlayMusicFilePath = filePath
        getRtcEngineOrNull()?.startAudioMixing(filePath, loopback, replace, cycle)
    }

    /**
     * The stop, pause, resume and seek guards below read the engine-reported state, so for example
     * pauseMusic does nothing until PLAY has been reported.
     */
    override fun stopMusic() {
        logMusicState("stopMusic", null)
        if (musicPlayState == MediaMusicPlayState.STOP) {
            return
        }
        getRtcEngineOrNull()?.stopAudioMixing()
    }

    override fun pauseMusic() {
        logMusicState("pauseMusic", null)
        if (musicPlayState != MediaMusicPlayState.PLAY) {
            return
        }
        getRtcEngineOrNull()?.pauseAudioMixing()
    }

    override fun resumeMusic() {
        logMusicState("resumeMusic", null)
        if (musicPlayState != MediaMusicPlayState.PAUSE) {
            return
        }
        getRtcEngineOrNull()?.resumeAudioMixing()
    }

    override fun seekMusic(posMs: Int) {
        logMusicState("setMusicPlayPos, posMS:$posMs", null)
        if (musicPlayState == MediaMusicPlayState.STOP) {
            return
        }
        getRtcEngineOrNull()?.setAudioMixingPosition(posMs)
    }

    override fun setMusicVolume(volume: Int) {
        logMusicState("setMusicVolume, volume:$volume", null)
        getRtcEngineOrNull()?.adjustAudioMixingVolume(volume)
    }

    /**
     * While the state is STOP, this and the two getters below return 0 without calling the engine;
     * they also return 0 when no engine exists.
     */
    override fun getMusicVolume(): Int {
        if (musicPlayState == MediaMusicPlayState.STOP) {
            return 0
        }
        val volume = getRtcEngineOrNull()?.getAudioMixingPlayoutVolume() ?: 0
        logMusicState("getMusicLocalVolume, volume:$volume", null)
        return volume
    }

    override fun getMusicPosition(): Int {
        if (musicPlayState == MediaMusicPlayState.STOP) {
            return 0
        }
        return getRtcEngineOrNull()?.getAudioMixingCurrentPosition() ?: 0
    }

    override fun getDuration(): Int {
        if (musicPlayState == MediaMusicPlayState.STOP) {
            return 0
        }
        return getRtcEngineOrNull()?.getAudioMixingDuration() ?: 0
    }

    override fun getPlayState(): MediaMusicPlayState = musicPlayState

    /**
     * Counts system-audio sharing as playing, even when no music is mixing.
     */
    override fun isPlaying(): Boolean =
        musicPlayState != MediaMusicPlayState.STOP || shareSystemAudioState != MediaShareSystemAudioState.STOP

    override fun getRtcType(): RtcType {
        return rtcTypeReadLock.withLock {
            rtcType
        }
    }

    override fun setRtcType(value: RtcType) {
        rtcTypeWriteLock.withLock {
            rtcType = value
        }
    }

    override fun addListener(l: rtcevent.RtcEventListener) {
        mediaListeners.addIfAbsent(l)
    }

    override fun removeListener(l: rtcevent.RtcEventListener) {
        mediaListeners.remove(l)
    }

    override fun setMusicListener(l: MusicEventListener) {
        musicListeners.addIfAbsent(l)
    }

    /**
     * Runs on the handler. Joining the channel already held calls the engine again with the saved
     * selfUid and skips the state reset and the END stats event. A new channel leaves the old one,
     * resets per-channel state and reports START and END events. ERR_REFUSED is logged as an error
     * but returned as Success.
     */
    override suspend fun joinChannel(
        channel: String,
        token: String,
        uid: Long,
        micOn: Boolean,
        videoOn: Boolean,
        callback: TokenCallback?
    ): Result2<Any> = withContext(coroutineContext) {
        logInfo("joinChannel, channel:$channel", null, true)

        val event = MediaChannelStatEvent(MediaChannelStatEvent.Action.JOIN)
        event.channel.set(channel)
        event.step.set(MediaChannelStatEvent.STEP.START)
        // Marks the START event as a retry when an earlier join set the flag.
        event.retry.set(if (joinChannelRequested.get()) 1 else 0)
        event.report()
        // In this branch the uid argument is ignored and the saved selfUid is used, which is how a
        // token-expired rejoin renews the same session.
        if (currentChannel == channel) {
            if (!isVideoEnabled()) {
                startPreview()
            }
            val result =
                getRtcEngineOrNull()?.joinChannel(token, channel, null, selfUid)
                    ?: return@withContext Result2.Failure(JoinChannelError("no engine"))
            return@withContext when (result) {
                Constants.ERR_OK -> {
                    Result2.Success(Any())
                }
                Constants.ERR_REFUSED -> {
                    Logger.e(
                        "tag_media",
                        "joinChannel rtc aborted, errorCode:$result, channel:$channel"
                    )
                    Result2.Success(Any())
                }
                else -> {
                    Result2.Failure(JoinChannelError(result.toString()))
                }
            }
        }
        // Leaving first is needed because the engine holds one channel at a time and leaveChannel
        // resets the mute and volume sets that are refilled below.
        val previousChannel = currentChannel
        if (previousChannel != channel && previousChannel != null) {
            leaveChannel()
        }
        selfUid = uid
        joinVideoOn = videoOn
        val startMs = System.currentTimeMillis()
        eventCallback = callback
        // Clears any pending timeout from an earlier join before a new one starts.
        removeJoinChannelTimeout()
        if (!micOn) {
            joinChannelRequested.set(true)
        }
        currentChannel = channel
        joinMicOn = micOn
        localSpeaking = false
        remoteVolumeUids.clear()
        allRemoteAudioMuted = false
        ghostMicPunishedUsers.clear()
        // Creating or replacing the engine here ensures the preview and audio settings below go to
        // the engine that will join.
        getRtcEngineOrNull()
        // Local audio starts unmuted only for joins with the mic on; a join with the mic off starts
        // with the local stream muted.
        if (videoOn) {
            startPreview()
        }
        getRtcEngineOrNull()?.enableAudio(micOn)
        val ret =
            getRtcEngineOrNull()?.joinChannel(token, channel, null, uid)
                ?: return@withContext Result2.Failure(JoinChannelError("no engine"))

        event.channel.set(channel)
        event.step.set(MediaChannelStatEvent.STEP.END)
        // Only ERR_OK counts as SUCCESS in the stats event, so a refused join is reported FAILED
        // even though it returns Success.
        val result = if (ret == Constants.ERR_OK) {
            Result.SUCCESS
        } else {
            Result.FAILED
        }
        event.result.set(result)
        event.costTime.set(System.currentTimeMillis() - startMs)
        event.report()
        when (ret) {
            Constants.ERR_OK -> {
                Result2.Success(Any())
            }
            Constants.ERR_REFUSED -> {
                Logger.e(
                    "tag_media",
                    "joinChannel rtc aborted, errorCode:$ret, channel:$channel"
                )
                // After a refused or failed join the flag is cleared, so the next join is not
                // counted as a retry.
                joinChannelRequested.set(false)
                Result2.Success(Any())
            }
            else -> {
                joinChannelRequested.set(false)
                Result2.Failure(JoinChannelError(ret.toString()))
            }
        }
    }

    /**
     * Runs on the handler and always returns Success. It saves the channel for onLeaveChannel,
     * clears per-channel state and the ghost-mic manager, and keeps manuallyMutedUsers for the
     * next join.
     */
    override suspend fun leaveChannel(): Result2<Any> = withContext(coroutineContext) {
        logInfo("leaveChannel", null, true)

        // Sends the START event only when a channel is set; onLeaveChannel later sends the
        // matching END event.
        if (!currentChannel.isNullOrEmpty()) {
            val event = MediaChannelStatEvent(MediaChannelStatEvent.Action.LEAVE)
            event.channel.set(currentChannel)
            event.step.set(MediaChannelStatEvent.STEP.START)
            event.report()
        }

        leavingChannel = currentChannel
        // The engine is told to leave before currentChannel is cleared, so a callback arriving
        // meanwhile still sees the old state.
        getRtcEngineOrNull()?.leaveChannel()
        getRtcEngineOrNull()?.setRecordListener(null)
        joinMicOn = false
        joinVideoOn = false
        allRemoteAudioMuted = false
        ghostMicPunishedUsers.clear()
        ghostMicManager.clear()
        currentChannel = null
        selfUid = 0
        localSpeaking = false
        remoteVolumeUids.clear()
        Result2.Success(Any())
    }

    /**
     * Only forgets the recorded uids; engine mutes that are already applied stay until unmuted or
     * until the channel is left.
     */
    override fun clearManualMuteState() {
        launch {
            logInfo("clearManualMuteState", null, true)
            manuallyMutedUsers.clear()
        }
    }

    override fun setEnableSpeakerphone(enabled: Boolean) {
        logInfo("setEnableSpeakerphone, enable:$enabled", null)
        // Cached so isSpeakerphoneEnabled can answer without calling the engine.
        speakerphoneEnabled = enabled
        getRtcEngineOrNull()?.setEnableSpeakerphone(enabled)
    }

    override fun isSpeakerphoneEnabled(): Boolean = speakerphoneEnabled

    /**
     * The token fetch runs on a worker dispatcher and renewToken on the IO dispatcher; a null or
     * empty token stops renewal without an error.
     */
    override fun onTokenPrivilegeWillExpire(channelInfo: RtcChannelInfo, token: String?) {
        logInfo("onTokenPrivilegeWillExpire", channelInfo)
        launch(Dispatcher.workerDispatcher()) {
            val newToken = getToken(channelInfo)
            if (newToken.isNullOrEmpty()) {
                logInfo("onTokenPrivilegeWillExpire, newToken is null", channelInfo, true)
                return@launch
            }
            withContext(Dispatcher.ioDispatcher()) {
                getRtcEngineOrNull()?.renewToken(newToken)
            }
        }
    }

    /**
     * Same flow as onTokenPrivilegeWillExpire: fetch through getToken, then renew on the IO
     * dispatcher.
     */
    override fun onRequestToken(channelInfo: RtcChannelInfo) {
        logInfo("onRequestToken", channelInfo)
        launch(Dispatcher.workerDispatcher()) {
            val token = getToken(channelInfo)
            if (token.isNullOrEmpty()) {
                logInfo(" onRequestToken, token is null", channelInfo, true)
                return@launch
            }
            withContext(Dispatcher.ioDispatcher()) {
                getRtcEngineOrNull()?.renewToken(token)
            }
        }
    }

    /**
     * Resetting networkQuality makes the first quality report after the next join produce a stats
     * event again.
     */
    override fun onLeaveChannel(channelInfo: RtcChannelInfo, stats: CallStats?) {
        logInfo("onLeaveChannel, leavingChannel:$leavingChannel, stats:$stats", channelInfo, true)
        val event = MediaChannelStatEvent(MediaChannelStatEvent.Action.LEAVE)
        event.channel.set(leavingChannel)
        event.step.set(MediaChannelStatEvent.STEP.END)
        event.result.set(Result.SUCCESS)
        event.report()
        leavingChannel = null
        networkQuality = -1
    }

    /**
     * Acts only when the callback belongs to the current channel. The launched coroutine iterates
     * the live set, so uids added before it runs are muted as well.
     */
    override fun onJoinChannelSuccess(channelInfo: RtcChannelInfo, elapsed: Long) {
        logInfo("onJoinChannelSuccess, elapsed:$elapsed", channelInfo, true)
        if (!isChannelChanged(channelInfo)) {
            eventCallback?.onTokenWillExpire()
            launch {
                val restoreUids = manuallyMutedUsers

                if (restoreUids.isNotEmpty()) {
                    logInfo(
                        "onJoinChannelSuccess, restore manually muted users: $restoreUids",
                        channelInfo,
                        true
                    )
                    restoreUids.forEach { uid ->
                        muteRemoteAudioStreamInternal(uid, true)
                    }
                }
            }
        }
    }

    override fun onRejoinChannelSuccess(channelInfo: RtcChannelInfo, elapsed: Long) {
        logInfo("onRejoinChannelSuccess, elapsed:$elapsed", channelInfo, true)
    }

    /**
     * Join rejections for the current channel are passed to the token callback, and a
     * screen-capture error stops system-audio sharing. Every error is then sent to the listeners
     * and reported as a stats event.
     */
    override fun onError(channelInfo: RtcChannelInfo, err: RtcError) {
        Logger.e("tag_media", "onError, channelInfo:$channelInfo, err:$err")
        when (err.error) {
            WeNextRtcError.ERR_JOIN_CHANNEL -> {
                if (!isChannelChanged(channelInfo)) {
                    eventCallback?.onTokenUpdated(
                        currentChannel,
                        "JOIN_CHANNEL_REJECTED"
                    )
                }
            }
            WeNextRtcError.ERR_CAPTURE_SCREEN -> {
                switchShareSystemMusic(MediaShareSystemAudioState.STOP)
            }
            else -> {}
        }
        mediaListeners.forEach { it.onError(err) }
        val event = MediaErrorEvent()
        event.roomId.set(channelInfo.channel)
        event.type.set(channelInfo.rtcType)
        event.code.set(err.code)
        event.error.set(err.msg)
        event.report()
    }

    /**
     * Rejoins only when the reason is TOKEN_EXPIRED or the state is FAILED. FAILED first leaves,
     * then joins a new channel; an expired token alone goes through the same-channel branch of
     * joinChannel with the new token.
     */
    override fun onConnectionStateChanged(
        channelInfo: RtcChannelInfo,
        state: ConnectionState,
        reason: ConnectionReason
    ) {
        logInfo("onConnectionStateChanged, state$state, reason:$reason", channelInfo, true)
        launch(coroutineContext) {
            if (!isChannelValid()) {
                logInfo(
                    "onConnectionStateChanged, current channel invalid, state$state, reason:$reason",
                    channelInfo,
                    true
                )
                return@launch
            }
            if (isChannelChanged(channelInfo)) {
                logInfo(
                    "onConnectionStateChanged, rtc channel changed, state$state, reason:$reason",
                    channelInfo,
                    true
                )
                return@launch
            }
            if (reason != ConnectionReason.TOKEN_EXPIRED && state != ConnectionState.FAILED) {
                return@launch
            }
            val token = getToken(channelInfo)
            if (token.isNullOrEmpty()) {
                return@launch
            }
            // Checked again because getToken suspends, and a join or leave may have run while the
            // token was being fetched.
            if (isChannelChanged(channelInfo)) {
                logInfo(
                    "onConnectionStateChanged, rtc channel changed, state$state, reason:$reason",
                    channelInfo,
                    true
                )
                return@launch
            }
            // Captured before leaveChannel, which resets currentChannel to null and selfUid to 0.
            val channel = currentChannel.orEmpty()
            val uid = selfUid
            if (state == ConnectionState.FAILED) {
                leaveChannel()
            }
            joinChannel(channel, token, uid, joinMicOn, joinVideoOn, eventCallback)
        }
    }

    override fun onClientRoleChanged(channelInfo: RtcChannelInfo, oldRole: Int, newRole: Int) {
        logInfo("onClientRoleChanged, oldRole$oldRole, newRole:$newRole", channelInfo, true)
    }

    /**
     * Posted to the handler so localSpeaking and remoteVolumeUids are read and written on one
     * thread. Any volume above 0 counts as speaking, and the own uid joins the remote speakers
     * sent to listeners.
     */
    override fun onLocalAudioVolume(channelInfo: RtcChannelInfo, volumeInfo: AudioVolumeInfo?) {
        Dispatcher.postOnHandler(mainHandler, Runnable {
            localSpeaking = volumeInfo != null && volumeInfo.volume > 0
            val speakingUids = HashSet<Long>(remoteVolumeUids.size + 1)
            speakingUids.addAll(remoteVolumeUids)
            if (localSpeaking) {
                speakingUids.add(selfUid)
            }
            mediaListeners.forEach { it.updateSpeakingUids(speakingUids) }
        })
    }

    /**
     * Each report replaces the remote set. Example: volumes {5:30, 6:0} leave only uid 5, and
     * selfUid is added if localSpeaking is true.
     */
    override fun onRemoteAudioVolume(channelInfo: RtcChannelInfo, volumeInfos: List<AudioVolumeInfo>) {
        Dispatcher.postOnHandler(mainHandler, Runnable {
            remoteVolumeUids.clear()
            for (volumeInfo in volumeInfos) {
                if (volumeInfo.volume > 0) {
                    remoteVolumeUids.add(volumeInfo.uid)
                }
            }
            val speakingUids = HashSet<Long>(remoteVolumeUids.size + 1)
            speakingUids.addAll(remoteVolumeUids)
            if (localSpeaking) {
                speakingUids.add(selfUid)
            }
            mediaListeners.forEach { it.updateSpeakingUids(speakingUids) }
        })
    }

    /**
     * Reports without a uid are dropped before they reach the ghost-mic manager.
     */
    override fun onUserMuteAudio(uid: Long?, available: Boolean) {
        if (uid == null) return
        ghostMicManager.onUserAudioAvailable(uid, available)
    }

    /**
     * Passes the uids that hold business mics to the ghost-mic manager, which can then trigger
     * handleGhostMicPunish.
     */
    override fun setSpeakingUidSet(uidSet: Set<Long>) {
        ghostMicManager.updateBusinessMicUsers(uidSet)
    }

    override fun onFirstVideoFrame(id: String?, width: Int, height: Int, elapsed: Int) {
        mediaListeners.forEach { it.onFirstVideoFrame(id.orEmpty(), width, height, elapsed) }
    }

    /**
     * Only the own uid's transmit quality is tracked, and a stats event is sent only on change.
     * Example: old value 2, new value 4 gives intKey1 4 and intKey2 2.
     */
    override fun onNetworkQuality(
        channelInfo: RtcChannelInfo,
        uid: Long,
        txQuality: Int,
        rxQuality: Int
    ) {
        Logger.d("tag_media", "onNetworkQuality uid:$uid")
        if (uid != channelInfo.uid) return
        val oldValue = networkQuality
        if (oldValue == txQuality) return
        networkQuality = txQuality
        val event = NetworkQualityStatEvent(NetworkQualityStatEvent.Action.QUALITY_CHANGE)
        event.scene.set(NetworkQualityStatEvent.Scene.ROOM)
        event.channel.set(channelInfo.channel)
        event.intKey1.set(txQuality)
        event.intKey2.set(oldValue)
        event.report()
    }

    override fun onNetworkTypeChanged(channelInfo: RtcChannelInfo, type: Int) {
        logInfo("onNetworkTypeChanged, type:$type", channelInfo, true)
    }

    override fun onRemoteVideoStatusUpdated(id: String?, status: Int, width: Int, height: Int, data: Bundle?) {
        mediaListeners.forEach { it.onRemoteVideoStatusUpdated(id.orEmpty(), status, width, height, data) }
    }

    override fun onUserVideoAvailable(id: String?, available: Boolean) {
        mediaListeners.forEach { it.onUserVideoAvailable(id.orEmpty(), available) }
    }

    override fun onSendFirstLocalVideoFrame(elapsed: Int) {
        mediaListeners.forEach { it.onSendFirstLocalVideoFrame(elapsed) }
    }

    override fun onCameraDidReady() {
        mediaListeners.forEach { it.onCameraDidReady() }
    }

    /**
     * Cancels any pending progress poll before the state update and restarts it only for PLAY, so
     * at most one poll is pending.
     */
    override fun onMusicStateChanged(
        channelInfo: RtcChannelInfo,
        state: MediaMusicPlayState,
        reason: MediaMusicReason
    ) {
        logMusicState("onAudioMixingStateChanged, state:$state, reason:$reason", channelInfo)
        removeUiCallback(musicPlayProgressRunnable)
        switchMusicPlayState(channelInfo, state, reason)
        if (state == MediaMusicPlayState.PLAY) {
            postUiDelayed(musicPlayProgressRunnable, 500L)
        }
    }

    override fun onAudioRouteChanged(channelInfo: RtcChannelInfo, routing: Int) {
        logInfo("onAudioRouteChanged, routing:$routing", channelInfo)
        mediaListeners.forEach { it.onAudioRouteChanged(AudioRouter.fromValue(routing)) }
    }

    /**
     * Repeated states are ignored. The path sent to listeners is read before the update. Example:
     * STOP to PLAY with pending path "a" reports "a" and sets the playing path to "a"; PLAY to
     * STOP reports "a" and then clears it. If both paths are null, listeners are not told.
     */
    private fun switchMusicPlayState(
        channelInfo: RtcChannelInfo?,
        playState: MediaMusicPlayState,
        reason: MediaMusicReason
    ) {
        if (musicPlayState == playState) {
            logMusicState("switchMusicPlayState, no change, playState:$playState, reason:$reason", channelInfo)
            return
        }
        logMusicState("switchMusicPlayState, playState:$playState, reason:$reason", channelInfo)
        val filePath = if (playMusicFilePath != null) {
            playMusicFilePath
        } else {
            toPlayMusicFilePath
        }
        if (musicPlayState == MediaMusicPlayState.STOP && playState == MediaMusicPlayState.PLAY) {
            playMusicFilePath = toPlayMusicFilePath
        }
        if (playState == MediaMusicPlayState.STOP) {
            playMusicFilePath = null
        }
        musicPlayState = playState
        filePath?.let {
            musicListeners.forEach { listener -> listener.onMusicStateChanged(it, musicPlayState, reason) }
        }
    }

    private fun logMusicState(
        description: String,
        channelInfo: RtcChannelInfo?,
        important: Boolean = true
    ) {
        Logger.d(
            "tag_media",
            "currentChannel:$currentChannel, selfUid:$selfUid, playState:$musicPlayState, toPlayMusicFilePath:$toPlayMusicFilePath, playMusicFilePath:$playMusicFilePath, channelInfo:$channelInfo, $description"
        )
    }

    /**
     * Removes the timeout runnable from mainHandler by its lazy instance.
     */
    private fun removeJoinChannelTimeout() {
        Dispatcher.removeCallbacks(mainHandler, joinChannelTimeout)
    }

    /**
     * Progress is the position divided by the duration, from 0 to 1, or 0 when the duration is
     * zero or less. Example: 30000 of 120000 ms gives 0.25. It reschedules itself every 500 ms
     * while the state is PLAY.
     */
    private fun updateMusicPlayProgress() {
        val duration = getDuration()
        val progress = if (duration <= 0) 0f else getMusicPosition().toFloat() / duration
        val filePath = playMusicFilePath
        filePath?.let {
            musicListeners.forEach { listener -> listener.onMusicProgressUpdated(it, progress) }
        }
        if (musicPlayState == MediaMusicPlayState.PLAY) {
            postUiDelayed(musicPlayProgressRunnable, 500L)
        }
    }

    /**
     * Runs on the handler and does nothing when not in a channel. Muting adds every uid to the
     * punished set and mutes it. Unmuting leaves out manually muted uids. Example: uidSet {1,2}
     * with manual {2} restores only uid 1, and the engine call is skipped while all remote audio
     * is muted.
     */
    private suspend fun handleGhostMicPunish(uidSet: Set<Long>, mute: Boolean) {
        withContext(coroutineContext) {
            if (!isInChannel()) {
                logInfo("GhostMicManager punish skipped, channel not joined, uidSet:$uidSet, mute:$mute", null, true)
                return@withContext
            }
            logInfo("GhostMicManager punish uidSet:$uidSet, mute:$mute", null, true)
            if (!mute) {
                // Users muted by hand stay muted after the punishment ends
                val restoreUidSet = uidSet - manuallyMutedUsers
                if (restoreUidSet.isNotEmpty()) {
                    ghostMicPunishedUsers.removeAll(restoreUidSet)
                    if (allRemoteAudioMuted) {
                        return@withContext
                    }
                    restoreUidSet.forEach { uid ->
                        muteRemoteAudioStreamInternal(uid, false)
                    }
                }
                return@withContext
            }
            ghostMicPunishedUsers.addAll(uidSet)
            uidSet.forEach { uid ->
                muteRemoteAudioStreamInternal(uid, true)
            }
        }
    }

    /**
     * Records the new sharing state, which isPlaying reads, and tells the music listeners about
     * it.
     */
    private fun switchShareSystemMusic(state: MediaShareSystemAudioState) {
        shareSystemAudioState = state
        musicListeners.forEach { it.onShareSystemAudioChanged(state) }
    }

    companion object
}
