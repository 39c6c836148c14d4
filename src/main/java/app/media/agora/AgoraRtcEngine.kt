/*
 * Adapts an RtcEngine from the io.agora.rtc SDK to the app's RtcEngineApi, serving both as the
 * command surface and as the SDK's event handler. Calls from the app go straight to the SDK
 * engine, its audio effect manager or an audio frame observer, and mostly return the SDK's integer
 * result unchanged. SDK events come back through the IRtcEngineEventHandler overrides, where
 * integer states, reasons and error codes are mapped onto the app's enums before they are
 * forwarded to the RtcEventListener. Most forwarded events carry the channelInfo stored by the
 * latest joinChannel, so it holds a real channel name and uid only after a join.
 */
package app.media.agora

import android.view.View
import app.im.log.Logger
import app.rtc2.AudioFrameListener
import app.rtc2.AudioVolumeInfo as RtcAudioVolumeInfo
import app.rtc2.CallStats
import app.rtc2.RtcChannelInfo
import app.rtc2.RtcConfig
import app.rtc2.RtcError
import app.rtc2.RtcEngineApi
import app.rtc2.RtcEventListener
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState
import com.lanlatix.frame.media.rtc.RawAudioFrameOpMode
import com.lanlatix.frame.media.rtc.RtcRole
import com.lanlatix.frame.media.rtc.WeNextRtcError
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.frame.util.FormatPattern
import io.agora.rtc.AudioFrame
import io.agora.rtc.Constants
import io.agora.rtc.IAudioFrameObserver
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig
import io.agora.rtc.audio.AudioParams
import java.io.File

/**
 * The SDK engine is built during construction with this instance registered as its event handler,
 * so every method below always has an engine to call.
 */
class AgoraRtcEngine(config: RtcConfig, private val callback: RtcEventListener) :
    RtcEngineApi, IRtcEngineEventHandler() {

    /**
     * Declared before channelInfo because channelInfo's initializer reads it, and Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    override val rtcType = RtcType.AGORA_RTC

    private val engine: RtcEngine

    /**
     * Holds the channel name and uid from the most recent joinChannel, with an empty name and uid
     * 0 until then. It is initialized before the init block, so any event raised while the engine
     * is being created already finds a value here.
     */
    private var channelInfo = RtcChannelInfo(rtcType, "", 0)

    init {
        engine = createEngine(config)
    }

    override fun setChannelProfile(profile: Int): Int = engine.setChannelProfile(profile)

    override fun joinChannel(token: String, channelName: String, info: String?, uid: Long): Int {
        // Stored before the SDK call, so events raised while the join is in progress carry this
        // channel, and it stays stored even when the SDK returns an error code.
        channelInfo = RtcChannelInfo(rtcType, channelName, uid)
        // toInt keeps only the low 32 bits of the uid, so a uid of 4294967297 is sent to the SDK
        // as 1 while channelInfo keeps the full Long.
        return engine.joinChannel(token, channelName, info, uid.toInt())
    }

    override fun renewToken(token: String?): Int = engine.renewToken(token)

    override fun leaveChannel(): Int = engine.leaveChannel()

    /**
     * Calls the SDK's static destroy rather than a method on engine, and leaves channelInfo as it
     * was.
     */
    override fun destroy() {
        RtcEngine.destroy()
    }

    override fun enableAudio(enabled: Boolean): Int = engine.enableLocalAudio(enabled)

    override fun setAudioProfile(profile: Int) {
    }

    override fun setEnableSpeakerphone(enabled: Boolean): Int = engine.setEnableSpeakerphone(enabled)

    override fun muteRemoteAudio(uid: Int, muted: Boolean): Int = engine.muteRemoteAudioStream(uid, muted)

    override fun muteAllRemoteAudioStreams(muted: Boolean): Int = engine.muteAllRemoteAudioStreams(muted)

    override fun setClientRole(role: RtcRole): Int {
        // Every role other than BROADCASTER is sent as the SDK's audience role.
        val roleValue = if (role == RtcRole.BROADCASTER) {
            Constants.CLIENT_ROLE_BROADCASTER
        } else {
            Constants.CLIENT_ROLE_AUDIENCE
        }
        return engine.setClientRole(roleValue)
    }

    override fun enableAudioVolumeIndication(interval: Int, smooth: Int, report: Boolean): Int {
        return engine.enableAudioVolumeIndication(interval, smooth, report)
    }

    override fun adjustRecordingVolume(volume: Int): Int = engine.adjustRecordingSignalVolume(volume)

    override fun adjustAudioMixingVolume(volume: Int): Int = engine.adjustAudioMixingVolume(volume)

    override fun getAudioMixingDuration(): Int = engine.audioMixingDuration

    override fun getAudioMixingPlayoutVolume(): Int = engine.audioMixingPlayoutVolume

    override fun getAudioMixingCurrentPosition(): Int = engine.audioMixingCurrentPosition

    override fun setAudioMixingPosition(pos: Int): Int = engine.setAudioMixingPosition(pos)

    override fun setEffectPitch(soundId: Int, pitch: Double): Int = 0

    override fun playEffect(soundId: Int, filePath: String, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean, startPos: Int): Int {
        // When the engine exposes no effect manager, the call is skipped and 0 is returned; the
        // other effect methods below use the same fallback.
        return engine.audioEffectManager?.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, startPos) ?: 0
    }

    override fun stopEffect(soundId: Int): Int {
        return engine.audioEffectManager?.stopEffect(soundId) ?: 0
    }

    override fun setVolumeOfEffect(soundId: Int, volume: Double): Int {
        return engine.audioEffectManager?.setVolumeOfEffect(soundId, volume) ?: 0
    }

    override fun pauseEffect(soundId: Int): Int {
        return engine.audioEffectManager?.pauseEffect(soundId) ?: 0

    }

    override fun resumeEffect(soundId: Int): Int {
        return engine.audioEffectManager?.resumeEffect(soundId) ?: 0
    }

    override fun startAudioMixing(filePath: String, loopback: Boolean, replace: Boolean, cycle: Int): Int {
        return engine.startAudioMixing(filePath, loopback, replace, cycle)
    }

    override fun stopAudioMixing(): Int {
        return engine.stopAudioMixing()
    }

    override fun pauseAudioMixing(): Int {
        return engine.pauseAudioMixing()
    }

    override fun resumeAudioMixing(): Int {
        return engine.resumeAudioMixing()
    }

    private fun createEngine(config: RtcConfig): RtcEngine {
        val engineConfig = RtcEngineConfig().apply {
            mAppId = config.appId
            mEventHandler = this@AgoraRtcEngine
            mContext = config.context
            mLogConfig = RtcEngineConfig.LogConfig().apply {
                level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_INFO)
                val date = DateUtils.formatNow(FormatPattern.YYYYMMDD)
                val fileName = "agora_$date.log"
                // The file name carries the current date formatted with the YYYYMMDD pattern, so a
                // logPath of "/logs" yields "/logs/agora_" followed by that date and ".log", and
                // each new day gets a new file name.
                filePath = config.logPath + File.separator + fileName
                fileSize = 2 * 1024
            }
        }
        val rtcEngine = RtcEngine.create(engineConfig)
        // Every new engine starts with this channel profile and a volume indication with interval
        // 1000, smooth 3 and the report flag off; both can be replaced later through
        // setChannelProfile and enableAudioVolumeIndication on this class.
        rtcEngine.setChannelProfile(1)
        rtcEngine.enableAudioVolumeIndication(1000, 3, false)
        return rtcEngine
    }

    override fun setRecordListener(listener: AudioFrameListener?): Int {
        // A null listener, or a listener that returns null params, unregisters the frame observer
        // and returns 0 without building any params.
        val audioParams = listener?.getRecordAudioParams() ?: run {
            engine.registerAudioFrameObserver(null)
            return 0
        }
        // The when is used as an expression without an else, so it must stay exhaustive over
        // RawAudioFrameOpMode; a new mode fails to compile until it is mapped here.
        val opMode = when (audioParams.mode) {
            RawAudioFrameOpMode.READ_ONLY -> 0
            RawAudioFrameOpMode.WRITE_ONLY -> 1
            RawAudioFrameOpMode.READ_WRITE -> 2
        }
        // Sample rate and channel count are unwrapped from the app's wrapper types, and
        // samplesPerCall is passed as is.
        val params = AudioParams(
            audioParams.sampleRate.sampleRate,
            audioParams.channel.channel,
            opMode,
            audioParams.samplesPerCall
        )
        // The observer captures listener and params, so every recorded frame goes to the listener
        // given in this call.
        return engine.registerAudioFrameObserver(object : IAudioFrameObserver {
            override fun onRecordFrame(frame: AudioFrame?): Boolean {
                frame ?: return false
                val buffer = frame.samples
                // Copies the bytes between the buffer's position and limit into a new array that
                // the listener owns, independent of the SDK's buffer.
                val data = ByteArray(buffer.remaining())
                buffer.get(data)
                // After get the position equals the limit, and flip sets the limit to that
                // position and the position to 0. A buffer that started at position 0 with limit
                // 960 therefore reads again from 0 to 960.
                buffer.flip()
                listener.onAudioFrame(data)
                return true
            }

            // The playback, pre-mixing and mixed callbacks all return false and their params
            // getters return null, so only the recorded path is set up.
            override fun onPlaybackFrame(frame: AudioFrame?): Boolean {
                return false
            }

            override fun onPlaybackFrameBeforeMixing(frame: AudioFrame?, uid: Int): Boolean {
                return false
            }

            override fun onMixedFrame(frame: AudioFrame?): Boolean {
                return false
            }

            // Only the recorded audio position is observed.
            override fun getObservedAudioFramePosition(): Int {
                return 2
            }

            override fun getRecordAudioParams(): AudioParams {
                return params
            }

            override fun getPlaybackAudioParams(): AudioParams? {
                return null
            }

            override fun getMixedAudioParams(): AudioParams? {
                return null
            }

            override fun onPlaybackFrameBeforeMixingEx(frame: AudioFrame?, uid: Int, channelId: String?): Boolean {
                return false
            }

            override fun isMultipleChannelFrameWanted(): Boolean {
                return false
            }
        })
    }

    override fun onAudioRouteChanged(routing: Int) {
        callback.onAudioRouteChanged(channelInfo, routing)
    }

    override fun onAudioSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapseSinceLastState: Int) {
        // The superclass handler runs first and the transition is then logged. Only new states 1
        // and 3 are forwarded, as unmuted and muted; every other state is only logged.
        super.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState)
        AppBase.logger.d("tag_media_agora", "onAudioSubscribeStateChanged, channel:$channel, uid:$uid, oldState:$oldState, newState:$newState, elapseSinceLastState:$elapseSinceLastState")
        when (newState) {
            1 -> {
                // toLong sign-extends, so a negative uid such as -1 becomes -1L, not 4294967295;
                // the same holds wherever a uid is widened below.
                callback.onUserMuteAudio(uid.toLong(), false)
            }

            3 -> {
                callback.onUserMuteAudio(uid.toLong(), true)
            }
        }
    }

    override fun onAudioMixingStateChanged(state: Int, reason: Int) {
        // States 713 and 714 and any unrecognized state all map to STOP, and only mixReason below
        // keeps them apart.
        val playState: MediaMusicPlayState = when (state) {
            710 -> {
                MediaMusicPlayState.PLAY
            }

            711 -> {
                MediaMusicPlayState.PAUSE
            }

            713 -> {
                MediaMusicPlayState.STOP
            }

            714 -> {
                MediaMusicPlayState.STOP
            }

            else -> {
                MediaMusicPlayState.STOP
            }
        }

        // The reason is only mapped for the states it belongs to.
        val mixReason = when (state) {
            // For example, state 711 with reason 725 gives PAUSE and PAUSED_BY_USER. State 711
            // with reason 720 gives PAUSE and UNKNOWN, because 720 is mapped only under state 710.
            710 -> when (reason) {
                /** 720 agora song play started by user */
                720 -> MediaMusicReason.STARTED_BY_USER
                /** 721 agora song play complete by one circulation */
                721 -> MediaMusicReason.ONE_LOOP_COMPLETED
                /** 722 agora song play starts a new loop */
                722 -> MediaMusicReason.START_NEW_LOOP
                /** 726 agora song play success by resumed */
                726 -> MediaMusicReason.RESUMED_BY_USER
                else -> MediaMusicReason.UNKNOWN
            }

            711 -> when (reason) {
                /** 725 agora song play paused by user */
                725 -> MediaMusicReason.PAUSED_BY_USER
                else -> MediaMusicReason.UNKNOWN
            }

            713 -> when (reason) {
                /** 723 agora song play complete by all loops */
                723 -> MediaMusicReason.ALL_LOOPS_COMPLETED
                /** 724 agora song play stopped by user */
                724 -> MediaMusicReason.STOPPED_BY_USER
                else -> MediaMusicReason.UNKNOWN
            }

            714 -> when (reason) {
                /** 701 agora song can not open */
                701 -> MediaMusicReason.CAN_NOT_OPEN
                /** 702 agora song play failed because play back too frequently */
                702 -> MediaMusicReason.TOO_FREQUENT_CALL
                /** 703 agora song play interrupted by an eof */
                703 -> MediaMusicReason.INTERRUPTED_EOF
                else -> MediaMusicReason.UNKNOWN
            }

            else -> MediaMusicReason.UNKNOWN
        }
        callback.onMusicStateChanged(channelInfo, playState, mixReason)
    }

    override fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
        // A null array produces no callback at all.
        speakers ?: return
        var activeSpeaker: RtcAudioVolumeInfo? = null
        val audioVolumes = mutableListOf<RtcAudioVolumeInfo>()
        speakers.forEach {
            val uid = it.uid.toLong()
            // An entry with uid 0 is taken as the local speaker and every other uid is collected
            // as remote; if several entries have uid 0, the last one wins.
            if (uid == 0L) {
                activeSpeaker = RtcAudioVolumeInfo(uid, it.volume, it.vad)
            } else {
                audioVolumes.add(RtcAudioVolumeInfo(uid, it.volume, it.vad))
            }
        }
        // Exactly one callback is made per batch. When a uid 0 entry is present, only the local
        // volume is reported and the collected remote list is not forwarded; otherwise the remote
        // list is sent, even when it is empty.
        if (activeSpeaker != null) {
            // The !! is needed because activeSpeaker is a local var modified inside the forEach
            // lambda, so Kotlin cannot smart-cast it to non-null.
            callback.onLocalAudioVolume(channelInfo, activeSpeaker!!)
        } else {
            callback.onRemoteAudioVolume(channelInfo, audioVolumes)
        }
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        callback.onClientRoleChanged(channelInfo, oldRole, newRole)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Any state other than 1 to 5 is reported as CONNECTED.
        val connState = when (state) {
            3 -> { ConnectionState.CONNECTED }
            2 -> { ConnectionState.CONNECTING }
            4 -> { ConnectionState.RECONNECTING }
            1 -> { ConnectionState.DISCONNECTED }
            5 -> { ConnectionState.FAILED }
            else -> { ConnectionState.CONNECTED }
        }
        // Reason codes 15 to 18 and any other unlisted value fall back to JOIN_SUCCESS, so state 5
        // with reason 16 is forwarded as FAILED with JOIN_SUCCESS.
        val connReason = when (reason) {
            /** 0 The SDK is connecting to Agora's edge server. */
            0 -> ConnectionReason.CONNECTING
            /** 1 Successfully entered the channel. */
            1 -> ConnectionReason.JOIN_SUCCESS
            /** 2 The connection between the SDK and Agora's edge server is interrupted. */
            2 -> ConnectionReason.INTERRUPTED
            /** 3 The connection between the SDK and Agora's edge server is banned by Agora's edge server. */
            3 -> ConnectionReason.BANNED_BY_SERVER
            /** 4 Joining the channel failed. */
            4 -> ConnectionReason.JOIN_FAILED
            /** 5 The SDK has left the channel. */
            5 -> ConnectionReason.LEAVE_CHANNEL
            /** 6 The connection fails because the App ID is not valid. */
            6 -> ConnectionReason.INVALID_APP_ID
            /** 7 The connection fails because the channel name is invalid. */
            7 -> ConnectionReason.INVALID_CHANNEL_NAME
            /** 8 The connection fails because the token is not valid. */
            8 -> ConnectionReason.INVALID_TOKEN
            /** 9 The connection fails because the token is expired. */
            9 -> ConnectionReason.TOKEN_EXPIRED
            /** 10 The connection is rejected by the server. */
            10 -> ConnectionReason.REJECTED_BY_SERVER
            /** 11 The SDK is setting the proxy server. */
            11 -> ConnectionReason.SETTING_PROXY_SERVER
            /** 12 Renew the token. */
            12 -> ConnectionReason.RENEW_TOKEN
            /** 13 The client IP address has changed. */
            13 -> ConnectionReason.CLIENT_IP_ADDRESS_CHANGED
            /** 14 Keep connection alive timeout. */
            14 -> ConnectionReason.KEEP_ALIVE_TIMEOUT
            /** 19 The user ID is the same. */
            19 -> ConnectionReason.SAME_UID_LOGIN
            /** 20 Too many broadcasters in the channel. */
            20 -> ConnectionReason.TOO_MANY_BROADCASTERS
            else -> ConnectionReason.JOIN_SUCCESS
        }
        callback.onConnectionStateChanged(channelInfo, connState, connReason)
    }

    override fun onError(rtcError: Int) {
        Logger.e("tag_media_agora", "onError, err:$rtcError")
        // Several SDK codes share one app error. 1005, 1011 and 1012 all become ERR_MIC, 1008 and
        // 1009 become ERR_SPEAKER, and anything else, such as 18, becomes ERR_UNDO. The raw code
        // still reaches the listener as a Long inside RtcError.
        val errorCode = when (rtcError) {
            17 -> WeNextRtcError.ERR_JOIN_CHANNEL
            1005 -> WeNextRtcError.ERR_MIC
            1011,1012 -> WeNextRtcError.ERR_MIC
            1008,1009 -> WeNextRtcError.ERR_SPEAKER
            else -> WeNextRtcError.ERR_UNDO
        }
        callback.onError(channelInfo, RtcError(channelInfo.rtcType, rtcError.toLong(), error = errorCode))
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        // Built from the SDK's arguments instead of channelInfo, so the listener sees the uid the
        // SDK reports, and a null channel becomes an empty name. channelInfo itself is not updated
        // here.
        val connChannel = RtcChannelInfo(rtcType, channel ?: "", uid.toLong())
        callback.onJoinChannelSuccess(connChannel, elapsed.toLong())
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        // A null stats object is forwarded as a null CallStats rather than suppressing the
        // callback.
        val callStats = stats?.run {
            CallStats(totalDuration, txAudioKBitRate, rxAudioKBitRate, lastmileDelay, gatewayRtt)
        }
        callback.onLeaveChannel(channelInfo, callStats)
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        callback.onNetworkQuality(channelInfo, uid.toLong(), txQuality, rxQuality)
    }

    override fun onNetworkTypeChanged(type: Int) {
        callback.onNetworkTypeChanged(channelInfo, type)
    }

    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        // Built the same way as in onJoinChannelSuccess, and channelInfo again stays as
        // joinChannel set it.
        val connChannel = RtcChannelInfo(rtcType, channel ?: "", uid.toLong())
        callback.onRejoinChannelSuccess(connChannel, elapsed.toLong())
    }

    override fun onRequestToken() {
        // Carries no token; renewToken is the method on this class that passes a new token to the
        // SDK.
        callback.onRequestToken(channelInfo)
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        // The token may be null and is passed through unchanged.
        callback.onTokenPrivilegeWillExpire(channelInfo, token)
    }

}
