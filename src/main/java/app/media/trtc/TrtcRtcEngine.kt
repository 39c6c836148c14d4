/*
 * Adapts the TRTC SDK's shared cloud instance to the app's RtcEngineApi. Calls from the app become
 * TRTC calls, and TRTC listener events become RtcEventListener callbacks tagged with the current
 * RtcChannelInfo. joinChannel stores the channel and uid and enters the room as audience. Only a
 * successful onEnterRoom sets channelJoined, and until then the role, audio, mute and speaker
 * calls return 0 without effect. Background music is tracked through one current music ID and file
 * path, with one ID kept per path, and a per-track observer reports play and stop states while
 * ignoring events for any other ID. Sound effects use caller-supplied IDs on the same audio effect
 * manager, and captured audio is forwarded to an AudioFrameListener through a small adapter class.
 */
package app.media.trtc

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.im.log.Logger
import app.rtc2.AudioFrameListener
import app.rtc2.AudioVolumeInfo
import app.rtc2.RtcChannelInfo
import app.rtc2.RtcConfig
import app.rtc2.RtcError
import app.rtc2.RtcEngineApi
import app.rtc2.RtcEventListener
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RawAudioFrameOpMode
import com.lanlatix.frame.media.rtc.RtcErrorPath
import com.lanlatix.frame.media.rtc.RtcRole
import com.lanlatix.frame.media.rtc.WeNextRtcError
import com.lanlatix.frame.util.toIntOrDefault
import com.lanlatix.frame.util.toLongOrDefault
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import org.json.JSONException
import org.json.JSONObject

/**
 * Control methods such as joinChannel, leaveChannel and the mute calls return 0 whatever the SDK
 * does, so results reach callers only through the callback events.
 */
internal class TrtcRtcEngine(private val config: RtcConfig, private val callback: RtcEventListener) : RtcEngineApi {
    override val rtcType = RtcType.T_RTC
    private var speakerphoneOn = false
    /**
     * True only between a successful onEnterRoom and the next leaveChannel. It guards
     * setClientRole, enableAudio, both mute calls and setEnableSpeakerphone.
     */
    private var channelJoined = false
    /**
     * Last mixing volume set through adjustAudioMixingVolume, starting at 100. startAudioMixing
     * reapplies this value and publishVolume to each new track, and getAudioMixingPlayoutVolume
     * reports this one.
     */
    private var playoutVolume = 100
    private var publishVolume = 100
    /**
     * ID of the background music started by startAudioMixing, where 0 means none. The music
     * observer compares event IDs against it to drop events that belong to earlier tracks.
     */
    private var playMusicId: Int = 0

    /** 通道信息，包含rtcType和channel等 */
    private var roomState: RtcChannelInfo = RtcChannelInfo(rtcType, "", 0L)
    /**
     * Channel name from the latest joinChannel; it is empty before any join.
     */
    private val roomId get() = roomState.channel
    /**
     * Uses the SDK's shared instance, so destroy, which calls destroySharedInstance, tears down
     * the object this field still refers to.
     */
    private val trtcCloud = TRTCCloud.sharedInstance(config.context)!!
    /**
     * Start time for the join latency reported in onEnterRoom, reset by each joinChannel. For
     * example, a join at 10000 ms with a result at 10450 ms reports elapsed 450.
     */
    private var enterRoomTime: Long = SystemClock.elapsedRealtime()


    /**
     * 保证相同filePath返回相同的MusicId
     */
    private val musicIdByPath = hashMapOf<String, Int>()

    /**
     * 为新的filePath分配MusicId的计数器
     */
    private var musicIdCounter: Int = 0

    /**
     * File path that matches playMusicId, cleared whenever playMusicId returns to 0.
     * getAudioMixingDuration looks up the duration by this path rather than by ID.
     */
    private var playingFilePath = ""

    /**
     * Log settings are static SDK calls made before the listener is attached. Volume evaluation is
     * turned on once here with a 300 ms interval, not on each join.
     */
    init {
        // 设置sdk的native日志地址并开启日志压缩
        config.logPath?.let { TRTCCloud.setLogDirPath(it) }
        TRTCCloud.setLogCompressEnabled(true)
        // 开启音量回调，间隔300ms
        enableAudioVolumeIndication(300, 3, false)
        // One listener is installed for the lifetime of the instance. Its handlers read roomState
        // when each event arrives, so events are tagged with the channel and uid set by the latest
        // joinChannel.
        trtcCloud.setListener(object : TRTCCloudListener() {
            override fun onEnterRoom(result: Long) {
                super.onEnterRoom(result)
                val elapsed = SystemClock.elapsedRealtime() - enterRoomTime
                Logger.info("tag_media_trtc", "onEnterRoom, roomId:$roomId, elapsed:$elapsed, result:$result")
                // A positive result counts as success and sets channelJoined, which unblocks the
                // guarded calls. Otherwise the engine exits the room first to reset its state,
                // then reports the raw result as a join error.
                if (result > 0) {
                    channelJoined = true
                    callback.onJoinChannelSuccess(roomState, elapsed)
                } else {
                    leaveChannel()
                    callback.onError(
                        roomState,
                        RtcError(roomState.rtcType, result, error = WeNextRtcError.ERR_JOIN_CHANNEL, errorPath = RtcErrorPath.JOIN_CHANNEL)
                    )
                }
            }

            override fun onExitRoom(reason: Int) {
                super.onExitRoom(reason)
                Logger.info("tag_media_trtc", "onExitRoom, roomId:$roomId, reason:$reason")
                // The leave is reported with the stored roomState and no statistics.
                callback.onLeaveChannel(roomState, null)
            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                super.onError(errCode, errMsg, extraInfo)
                Logger.error("tag_media_trtc", "onError, roomId:$roomId, errCode:$errCode, errMsg:$errMsg, extraInfo:$extraInfo")
                // Only the listed SDK codes get a specific category; every other code falls
                // through to ERR_UNDO. The raw code and message are passed on in every case.
                val errorCode = when (errCode) {
                    -1302 -> WeNextRtcError.ERR_MIC
                    -1321 -> WeNextRtcError.ERR_SPEAKER // 扬声器错误
                    -1319 -> WeNextRtcError.ERR_MIC // 麦克风错误
                    -1317 -> WeNextRtcError.ERR_MIC // 麦克风错误
                    -102015 -> WeNextRtcError.ERR_CAPTURE_SCREEN // 屏幕采集错误
                    else -> WeNextRtcError.ERR_UNDO
                }
                callback.onError(roomState, RtcError(roomState.rtcType, errCode.toLong(), errMsg.orEmpty(), errorCode, RtcErrorPath.COMMON))
            }

            override fun onStatistics(statistics: TRTCStatistics?) {
                super.onStatistics(statistics)
            }

            override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQualities: ArrayList<TRTCCloudDef.TRTCQuality>?) {
                super.onNetworkQuality(localQuality, remoteQualities)
                // Only the local quality is forwarded, under roomState.uid with 0 as the last
                // argument; remote qualities are dropped.
                if (localQuality == null) {
                    return
                }
                callback.onNetworkQuality(roomState, roomState.uid, localQuality.quality, 0)
            }

            override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
                super.onFirstVideoFrame(userId, streamType, width, height)
                callback.onFirstVideoFrame(userId, streamType, width, height)
            }

            /**
             * 本地摄像头准备就绪
             */
            override fun onCameraDidReady() {
                super.onCameraDidReady()
                Logger.info("tag_media_trtc", "onCameraDidReady")
                callback.onCameraDidReady()
            }

            /**
             * 第一帧视频发送成功
             */
            override fun onSendFirstLocalVideoFrame(streamType: Int) {
                super.onSendFirstLocalVideoFrame(streamType)
                Logger.info("tag_media_trtc", "onSendFirstLocalVideoFrame, streamType:$streamType")
                callback.onSendFirstLocalVideoFrame(streamType)
            }

            /**
             * 第一帧音频发送成功
             */
            override fun onSendFirstLocalAudioFrame() {
                super.onSendFirstLocalAudioFrame()
                Logger.info("tag_media_trtc", "onSendFirstLocalAudioFrame")
            }

            /**
             * 音量回调：uid为0或自己的uid时视为本地，其余为远端
             */
            override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, volume: Int) {
                super.onUserVoiceVolume(userVolumes, volume)
                if (userVolumes == null) return
                // Entries are split by numeric userId. A userId that does not parse as a number
                // becomes 0 and, like an entry matching roomState.uid, is treated as self; if
                // several entries match, the last one wins. For example, entries for 0, 42 and 7
                // with own uid 42 keep 42 as self and put 7 in others.
                val others = arrayListOf<AudioVolumeInfo>()
                var self: AudioVolumeInfo? = null
                userVolumes.forEach {
                    val uid = it.userId.toLongOrDefault(0L)
                    if (uid == 0L || uid == roomState.uid) {
                        self = AudioVolumeInfo(uid, it.volume, it.vad)
                    } else {
                        others.add(AudioVolumeInfo(uid, it.volume, it.vad))
                    }
                }
                // Both callbacks fire on every event, with self null or others empty when no entry
                // matched.
                callback.onLocalAudioVolume(roomState, self)
                callback.onRemoteAudioVolume(roomState, others)
            }

            /**
             * 远端视频状态变化
             */
            override fun onRemoteVideoStatusUpdated(
                userId: String?, streamType: Int, status: Int, reason: Int, extrainfo: Bundle?
            ) {
                super.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extrainfo)
                callback.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extrainfo)
            }

            /**
             * 远端用户视频是否可用
             */
            override fun onUserVideoAvailable(userId: String?, available: Boolean) {
                super.onUserVideoAvailable(userId, available)
                Logger.info("tag_media_trtc", "onUserVideoAvailable userId:$userId, available:$available")
                callback.onUserVideoAvailable(userId, available)
            }

            override fun onUserAudioAvailable(userId: String?, available: Boolean) {
                super.onUserAudioAvailable(userId, available)
                // A non-numeric userId reaches the callback as null, and the available flag is
                // passed through unchanged.
                callback.onUserMuteAudio(userId?.toLongOrNull(), available)
            }
        })
    }

    override fun joinChannel(
        token: String,
        channelName: String,
        extra: String?,
        uid: Long,
    ): Int {
        // Preparations
        enterRoomTime = SystemClock.elapsedRealtime()
        // roomState is replaced before enterRoom, so every listener event for this join,
        // onEnterRoom included, carries the new channel and uid.
        roomState = RtcChannelInfo(rtcType, channelName, uid)

        // Make param
        val trtcParam = TRTCCloudDef.TRTCParams()
        // A non-numeric app ID falls back to 0.
        trtcParam.sdkAppId = config.appId.toIntOrDefault(0)
        trtcParam.userId = uid.toString()
        trtcParam.strRoomId = channelName
        trtcParam.userSig = token
        // Every join enters as audience. Becoming a broadcaster takes a setClientRole call after
        // onEnterRoom has set channelJoined.
        trtcParam.role = TRTCCloudDef.TRTCRoleAudience
        Logger.info("tag_media_trtc", "enterRoom, param:$trtcParam")
        // Only when the app name equals this value are the two experimental latency settings sent
        // and the live scene used; other apps enter the voice chatroom scene. The settings are
        // sent before enterRoom.
        if (AppBase.instance.appName == "yoki") {
            enableLowLatencyMode()
            applyAudienceLatencyLevel()
            trtcCloud.enterRoom(trtcParam, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        } else {
            trtcCloud.enterRoom(trtcParam, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM)
        }
        return 0
    }

    // 开启低延时模式
    private fun enableLowLatencyMode() {
        // Builds a JSON request naming setLowLatencyModeEnabled with enable set to 1 and sends it
        // through the experimental API. A JSON failure is swallowed and the setting is skipped.
        try {
            val json = JSONObject()
            json.put("api", "setLowLatencyModeEnabled")
            val params = JSONObject()
            params.put("enable", 1)
            json.put("params", params)
            trtcCloud.callExperimentalAPI(json.toString())
        } catch (_: JSONException) {
        }
    }

    private fun applyAudienceLatencyLevel() {
        // Follows the same experimental-API pattern to request latencyLevel 2; a JSON failure
        // skips the call silently.
        try {
            val json = JSONObject()
            json.put("api", "setAudienceLatencyLevel")
            val params = JSONObject()
            params.put("latencyLevel", 2)
            json.put("params", params)
            trtcCloud.callExperimentalAPI(json.toString())
        } catch (_: JSONException) {

        }
    }

    /**
     * No SDK call is made, so token renewal does nothing here and always reports 0.
     */
    override fun renewToken(token: String?): Int = 0
    /**
     * channelJoined is cleared right after the exit request, without waiting for onExitRoom, so
     * the guarded calls stop reaching the SDK at once.
     */
    override fun leaveChannel(): Int {
        Logger.info("tag_media_trtc", "exitRoom, roomId:${roomId}")
        trtcCloud.exitRoom()
        channelJoined = false
        return 0
    }

    override fun switchCamera(front: Boolean) {
        // Skipped when the SDK returns no device manager.
        trtcCloud.deviceManager?.switchCamera(front)
    }

    override fun setClientRole(role: RtcRole): Int {
        // Before the join succeeds, the role change is dropped and 0 is returned. It is not
        // queued, so the role has to be set again after onJoinChannelSuccess.
        if (!channelJoined) {
            return 0
        }
        // Any role other than BROADCASTER maps to audience.
        val trtcRole = if (role == RtcRole.BROADCASTER) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience
        Logger.info("tag_media_trtc", "switchRole, roomId:${roomId}, role:$trtcRole")
        trtcCloud.switchRole(trtcRole)
        return 0
    }

    override fun adjustRecordingVolume(volume: Int): Int {
        trtcCloud.audioCaptureVolume = volume
        return 0
    }

    override fun setAudioProfile(profile: Int) {
        // The profile value goes to setSystemVolumeType unchanged, so it is read as the SDK's
        // volume-type value.
        trtcCloud.setSystemVolumeType(profile)
    }

    /**
     * Only interval and report reach the SDK; smooth is not used. init calls
     * this with a 300 ms interval and report set to false.
     */
    override fun enableAudioVolumeIndication(interval: Int, smooth: Int, report: Boolean): Int {
        Logger.info("tag_media_trtc", "enableAudioVolumeEvaluation, interval:$interval, reportVad:$report")
        trtcCloud.enableAudioVolumeEvaluation(interval, report)
        return 0
    }

    override fun enableAudio(enabled: Boolean): Int {
        if (!channelJoined) {
            return 0
        }
        if (enabled) {
            Logger.info("tag_media_trtc", "startLocalAudio, roomId:${roomId}")
            // Audio quality depends on the callback: speech quality when video is enabled, default
            // quality otherwise.
            trtcCloud.startLocalAudio(if (callback.isVideoEnabled()) TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH else TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        } else {
            Logger.info("tag_media_trtc", "stopLocalAudio, roomId:${roomId}")
            trtcCloud.stopLocalAudio()
        }
        return 0
    }

    override fun muteAllRemoteAudioStreams(muted: Boolean): Int {
        if (!channelJoined) {
            return 0
        }
        Logger.info("tag_media_trtc", "muteAllRemoteAudio, roomId:${roomId}, muted:$muted")
        trtcCloud.muteAllRemoteAudio(muted)
        return 0
    }

    override fun muteRemoteAudio(uid: Int, muted: Boolean): Int {
        if (!channelJoined) {
            return 0
        }
        // The Int uid is turned into its decimal string, the same userId format joinChannel uses.
        trtcCloud.muteRemoteAudio(uid.toString(), muted)
        return 0
    }

    override fun bindRemoteView(uid: String, streamType: Int, view: View) {
        Logger.info("tag_media_trtc", "startRemoteView roomId:${roomId}, uid:$uid, channelJoined:$channelJoined")
        // Views that are not TXCloudVideoView are ignored after logging. Unlike the audio calls,
        // this method and stopRemoteView do not check channelJoined.
        if (view !is TXCloudVideoView) {
            return
        }
        trtcCloud.startRemoteView(uid, streamType, view)
    }

    /**
     * Not part of RtcEngineApi; it passes straight to muteLocalVideo without a channelJoined
     * check.
     */
    fun setLocalVideoMuted(streamType: Int, muted: Boolean) {
        Logger.info("tag_media_trtc", "muteLocalAudio, roomId:${roomId}, streamType:$streamType ,muted:$muted, channelJoined:$channelJoined")
        trtcCloud.muteLocalVideo(streamType, muted)
    }

    override fun stopRemoteView(uid: String, streamType: Int) {
        Logger.info("tag_media_trtc", "stopRemoteView roomId:${roomId}, uid:$uid, channelJoined:$channelJoined")
        trtcCloud.stopRemoteView(uid, streamType)
    }

    /** 停止本地预览 */
    override fun stopLocalPreview() {
        trtcCloud.stopLocalPreview()
    }

    override fun setLocalView(isFrontCamera: Boolean, view: View) {
        Logger.info("tag_media_trtc", "startLocalPreview, isFrontCamera:$isFrontCamera")
        // Render and encoder settings are applied before the view type check. They take effect
        // even when the view is not a TXCloudVideoView and no preview starts.
        val param = TRTCCloudDef.TRTCRenderParams().apply {
            fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL // 填充
            mirrorType = 0
        }
        trtcCloud.setLocalRenderParams(param)
        // Without an encode config from the callback, encoder and camera capture parameters stay
        // as they were. Otherwise the capture size comes from resolutionSize, with first as width
        // and second as height.
        callback.getVideoEncodeConfig()?.let {
            trtcCloud.setVideoEncoderParam(it.toTrtcVideoEncParam())
            val param = TXDeviceManager.TXCameraCaptureParam()
            param.width = it.resolutionSize().first
            param.height = it.resolutionSize().second
            trtcCloud.deviceManager.setCameraCapturerParam(param)
        }
        if (view !is TXCloudVideoView) {
            return
        }
        trtcCloud.startLocalPreview(isFrontCamera, view)
    }

    override fun setEnableSpeakerphone(enabled: Boolean): Int {
        if (!channelJoined) {
            return 0
        }
        // speakerphoneOn is updated only when joined; before that, the route request is dropped
        // together with the flag.
        speakerphoneOn = enabled
        if (enabled) {
            Logger.info("tag_media_trtc", "setAudioRoute Speakerphone, roomId:${roomId}")
            trtcCloud.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone)
        } else {
            Logger.info("tag_media_trtc", "setAudioRoute Earpiece, roomId:${roomId}")
            trtcCloud.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece)
        }

        return 0
    }

    override fun destroy() {
        // The listener is removed before the shared instance is destroyed, so no further events
        // reach callback during teardown.
        trtcCloud.setListener(null)
        TRTCCloud.destroySharedInstance()
    }

    override fun startAudioMixing(
        filePath: String, loopback: Boolean, replace: Boolean, cycle: Int
    ): Int {
        var musicId = musicIdByPath[filePath]
        if (musicId == null) {
            // Pre-increment keeps 0 free for "nothing playing". With paths A, B and then A again,
            // the counter hands out 1 and 2, and the third call reuses 1.
            musicId = ++musicIdCounter
            musicIdByPath[filePath] = musicId
        }
        // Starting the track that is already current only resumes it, even if it was not paused.
        // The loopback, replace and cycle arguments are ignored in that case.
        if (playMusicId == musicId) {
            Logger.info("tag_media_trtc", "startAudioMixing same music, musicId:$musicId, filePath:$filePath, roomId:$roomId")
            // Same music
            resumeAudioMixing()
            return 0
        }
        // A different current track is stopped first, which also emits a STOP event with
        // STOPPED_BY_USER before the new track starts.
        if (playMusicId > 0) {
            Logger.info(
                "tag_media_trtc", "startAudioMixing playing other music, playMusicId:$playMusicId, filePath:$filePath, roomId:$roomId"
            )
            stopAudioMixing()
        }
        // The observer is registered before the startPlayMusic call below, and playMusicId is
        // updated before that call too. Its ID checks therefore compare against the new ID when
        // the SDK reports onStart.
        trtcCloud.audioEffectManager?.setMusicObserver(musicId,
            object : TXAudioEffectManager.TXMusicPlayObserver {
                override fun onStart(id: Int, errCode: Int) {
                    // An event for an ID other than the current one comes from an earlier track's
                    // observer and is ignored.
                    if (playMusicId != id) {
                        Logger.error("tag_media_trtc", "onStart music not match, roomId:$roomId, playMusicId:$playMusicId, id:$id")
                        return
                    }
                    // A start failure goes through stopAudioMixing, so it is reported as STOP with
                    // STOPPED_BY_USER rather than as an error.
                    if (errCode != 0) {
                        Logger.error("tag_media_trtc", "onStart error, roomId:$roomId, id:$id, errCode:$errCode")
                        stopAudioMixing()
                        return
                    }
                    Logger.info("tag_media_trtc", "onStart, roomId:$roomId, id:$id")
                    callback.onMusicStateChanged(roomState, MediaMusicPlayState.PLAY, MediaMusicReason.STARTED_BY_USER)
                }

                override fun onPlayProgress(id: Int, curPtsMs: Long, durationMs: Long) {
                    // Not Implemented
                }

                override fun onComplete(id: Int, errCode: Int) {
                    if (playMusicId != id) {
                        Logger.error(
                            "tag_media_trtc", "onComplete music not match, roomId:$roomId, playMusicId:$playMusicId, id:$id"
                        )
                        return
                    }
                    // An error at completion stops and clears the track here instead of through
                    // stopAudioMixing, so the STOP event carries INTERRUPTED_EOF.
                    if (errCode != 0) {
                        trtcCloud.audioEffectManager?.stopPlayMusic(playMusicId)
                        playMusicId = 0
                        playingFilePath = ""
                        Logger.error("tag_media_trtc", "onComplete error, roomId:$roomId, id:$id, errCode:$errCode")
                        callback.onMusicStateChanged(roomState, MediaMusicPlayState.STOP, MediaMusicReason.INTERRUPTED_EOF)
                        return
                    }
                    Logger.info("tag_media_trtc", "onComplete, roomId:$roomId, id:$id")
                    // A normal end clears the current track without an SDK stop call and reports
                    // ALL_LOOPS_COMPLETED.
                    playMusicId = 0
                    playingFilePath = ""
                    callback.onMusicStateChanged(roomState, MediaMusicPlayState.STOP, MediaMusicReason.ALL_LOOPS_COMPLETED)
                }
            })
        playMusicId = musicId
        playingFilePath = filePath
        val param = TXAudioEffectManager.AudioMusicParam(musicId, filePath)
        // cycle is lowered by one before it reaches loopCount; for example, cycle 3 sets loopCount
        // 2.
        param.loopCount = cycle - 1
        // loopback true keeps the music local by turning publishing off.
        param.publish = !loopback
        // Volumes stored by adjustAudioMixingVolume are applied to this ID before playback starts.
        trtcCloud.audioEffectManager?.setMusicPublishVolume(musicId, publishVolume)
        trtcCloud.audioEffectManager?.setMusicPlayoutVolume(musicId, playoutVolume)
        trtcCloud.audioEffectManager?.startPlayMusic(param)

        return 0
    }

    /**
     * When nothing is current, it still calls stopPlayMusic with ID 0 and emits a STOP event.
     */
    override fun stopAudioMixing(): Int {
        Logger.info("tag_media_trtc", "stopPlayMusic, roomId:$roomId, playMusicId:$playMusicId")
        // Only current music
        trtcCloud.audioEffectManager?.stopPlayMusic(playMusicId)
        playMusicId = 0
        playingFilePath = ""
        callback.onMusicStateChanged(roomState, MediaMusicPlayState.STOP, MediaMusicReason.STOPPED_BY_USER)
        return 0
    }

    /**
     * Pause and resume both target playMusicId only, and they emit their state event without
     * checking whether a track is current.
     */
    override fun pauseAudioMixing(): Int {
        Logger.info("tag_media_trtc", "pausePlayMusic, roomId:$roomId, playMusicId:$playMusicId")
        // Only current music
        trtcCloud.audioEffectManager?.pausePlayMusic(playMusicId)
        callback.onMusicStateChanged(roomState, MediaMusicPlayState.PAUSE, MediaMusicReason.PAUSED_BY_USER)
        return 0
    }

    override fun resumeAudioMixing(): Int {
        Logger.info("tag_media_trtc", "resumePlayMusic, roomId:$roomId, playMusicId:$playMusicId")
        trtcCloud.audioEffectManager?.resumePlayMusic(playMusicId)
        callback.onMusicStateChanged(roomState, MediaMusicPlayState.PLAY, MediaMusicReason.RESUMED_BY_USER)
        return 0
    }

    /**
     * Stores the value for later tracks and applies it at once through setAllMusicVolume on the
     * effect manager.
     */
    override fun adjustAudioMixingVolume(volume: Int): Int {
        playoutVolume = volume
        publishVolume = volume
        trtcCloud.audioEffectManager?.setAllMusicVolume(volume)
        return 0
    }

    override fun getAudioMixingPlayoutVolume() = playoutVolume

    override fun setAudioMixingPosition(pos: Int): Int {
        // Seeks the current track in milliseconds; pos is passed on without range checks.
        Logger.info("tag_media_trtc", "seekMusicToPosInMS, roomId:$roomId, playMusicId:$playMusicId, pos:$pos")
        trtcCloud.audioEffectManager?.seekMusicToPosInMS(playMusicId, pos)
        return 0
    }

    override fun getAudioMixingCurrentPosition(): Int {
        // The SDK's Long position is narrowed to Int, and 0 is returned when no effect manager is
        // available.
        return trtcCloud.audioEffectManager?.getMusicCurrentPosInMS(playMusicId)?.toInt() ?: 0
    }

    override fun getAudioMixingDuration(): Int {
        // The duration is looked up by playingFilePath, so it depends on that field staying in
        // step with playMusicId.
        return trtcCloud.audioEffectManager?.getMusicDurationInMS(playingFilePath)?.toInt() ?: 0
    }

    /**
     * The channel profile is ignored and 0 is returned.
     */
    override fun setChannelProfile(profile: Int) = 0

    override fun playEffect(
        soundId: Int,
        filePath: String,
        loopCount: Int,
        pitch: Double,
        pan: Double,
        gain: Double,
        publish: Boolean,
        startPos: Int
    ): Int {
        // loopCount为-1时无限循环
        val audioParam = TXAudioEffectManager.AudioMusicParam(soundId, filePath)
        // Values other than -1, 0 included, pass through unchanged. soundId is used directly as
        // the music ID in the same manager as background music, so it shares that ID space with
        // startAudioMixing.
        audioParam.loopCount = if (loopCount == -1) Int.MAX_VALUE else loopCount
        audioParam.publish = publish
        audioParam.isShortFile = true
        trtcCloud.audioEffectManager?.startPlayMusic(audioParam)
        return 0
    }

    override fun pauseEffect(soundId: Int): Int {
        trtcCloud.audioEffectManager?.pausePlayMusic(soundId)
        return 0
    }

    override fun resumeEffect(soundId: Int): Int {
        trtcCloud.audioEffectManager?.resumePlayMusic(soundId)
        return 0
    }

    override fun setVolumeOfEffect(soundId: Int, effectVolume: Double): Int {
        // The Double volume is truncated toward zero, so 49.9 becomes 49.
        trtcCloud.audioEffectManager?.setMusicPlayoutVolume(soundId, effectVolume.toInt())
        return 0
    }

    override fun setEffectPitch(soundId: Int, pitch: Double): Int {
        trtcCloud.audioEffectManager?.setMusicSpeedRate(soundId, pitch.toFloat())
        return 0
    }

    override fun stopEffect(soundId: Int): Int {
        trtcCloud.audioEffectManager?.stopPlayMusic(soundId)
        return 0
    }

    override fun setRecordListener(listener: AudioFrameListener?): Int {
        // A null listener and null record params both detach any current frame listener.
        if (listener == null) {
            trtcCloud.setAudioFrameListener(null)
            return 0
        }

        val params = listener.getRecordAudioParams()
        if (params == null) {
            trtcCloud.setAudioFrameListener(null)
            return 0
        }

        // The callback format is set before the listener is attached. Sample rate and channel are
        // unwrapped from their wrapper types, and any mode other than READ_WRITE becomes
        // read-only.
        trtcCloud.setCapturedAudioFrameCallbackFormat(
            TRTCCloudDef.TRTCAudioFrameCallbackFormat().apply {
                sampleRate = params.sampleRate.sampleRate
                channel = params.channel.channel
                samplesPerCall = params.samplesPerCall
                mode = when (params.mode) {
                    RawAudioFrameOpMode.READ_WRITE -> TRTCCloudDef.TRTC_AUDIO_FRAME_OPERATION_MODE_READWRITE
                    else -> TRTCCloudDef.TRTC_AUDIO_FRAME_OPERATION_MODE_READONLY
                }
            }
        )
        trtcCloud.setAudioFrameListener(CapturedAudioForwarder(listener))

        return 0
    }

    /**
     * Forwards only captured audio frames, passing the frame's data array. A null frame is
     * forwarded as null, and every other frame type is ignored.
     */
    private class CapturedAudioForwarder(private val listener: AudioFrameListener) : TRTCCloudListener.TRTCAudioFrameListener {
        override fun onCapturedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
            if (frame == null) {
                listener.onAudioFrame(null)
                return
            }

            listener.onAudioFrame(frame.data)
        }

        override fun onLocalProcessedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) = Unit
        override fun onRemoteUserAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?, userId: String?) = Unit
        override fun onMixedPlayAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) = Unit
        override fun onVoiceEarMonitorAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) = Unit
        override fun onMixedAllAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) = Unit
    }
}
