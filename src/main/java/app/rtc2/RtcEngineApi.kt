/*
 * Defines the contract for one RTC backend, adding channel membership, roles, audio routing,
 * muting, volume indication, raw audio capture, video views and audio mixing to the effect calls
 * inherited from EffectPlayer. Most calls return an Int status. Ten members, mostly video ones,
 * have empty default bodies, so an audio-only engine need not implement them and calls to them do
 * nothing. User IDs vary in type: Long for joining, Int for muting and String for views and stream
 * volume, so callers convert as needed.
 */
package app.rtc2

import android.view.View
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RtcRole

/**
 * RTC引擎接口
 * 定义了RTC引擎的标准操作 rtc api 定义
 */
interface RtcEngineApi : EffectPlayer {
    /**
     * 加入频道
     */
    fun joinChannel(token: String, channelId: String, info: String?, uid: Long): Int

    /**
     * 更新 token
     */
    fun renewToken(token: String?): Int

    /**
     * 离开频道
     */
    fun leaveChannel(): Int

    /**
     * 设置角色
     */
    fun setClientRole(role: RtcRole): Int

    /**
     * 开启/关闭本地扬声器播放。
     * @param enable 开启或关闭扬声器播放
     */
    fun setEnableSpeakerphone(enable: Boolean): Int

    /**
     * 启用音频模块。
     * @param enable 是否开启音频
     */
    fun enableAudio(enable: Boolean): Int

    /**
     * 关闭/开启单个远端用户的音频流
     */
    fun setRemoteMuted(uid: Int, muted: Boolean) {}

    /**
     * 关闭/开启所有远端用户的音频流
     */
    fun muteAllRemoteAudioStreams(muted: Boolean): Int

    /**
     * 关闭或开启指定远端音频流
     */
    fun muteRemoteAudio(uid: Int, muted: Boolean): Int

    /**
     * 设置视图镜像
     */
    fun setViewMirror(enable: Boolean, view: View){}

    /**
     * 开启音量回调
     * @param interval 回调间隔，单位为毫秒
     * @param smooth 平滑系数
     */
    fun enableAudioVolumeIndication(interval: Int, smooth: Int, report: Boolean): Int

    /**
     * The listener's getRecordAudioParams states the wanted format and its onAudioFrame receives
     * the frames; the signature accepts null.
     */
    fun setRecordListener(listener: AudioFrameListener?): Int

    /**
     * 切换前后摄像头
     */
    fun switchCamera(front: Boolean) {}

    /**
     * 重置视图
     */
    fun resetView(){}

    /**
     * 设置音频属性。
     */
    fun setAudioProfile(profile: Int)

    /**
     * 设置采集音量。
     */
    fun adjustRecordingVolume(volume: Int): Int

    /**
     * The same RtcType appears in the RtcChannelInfo and RtcError this engine produces.
     */
    val rtcType: RtcType

    fun stopRemoteView(uid: String, streamType: Int){}

    /**
     * By default this does nothing, so an engine without video support ignores it.
     */
    fun bindRemoteView(uid: String, mode: Int, view: View){}

    /**
     * 释放所有资源。
     */
    fun destroy()

    /**
     * 设置频道模式
     */
    fun setChannelProfile(profile: Int): Int

    /**
     * 停止本地预览
     */
    fun stopLocalPreview() {}

    /**
     * 本地视频预览
     */
    fun setLocalView(isFrontCamera: Boolean, view: View) {}

    /**
     * Empty by default, like setStreamVolume below.
     */
    fun setVideoProfile(profile: Int) {}

    fun setStreamVolume(uid: String, volume: Int) {}

    /**
     * 播放音乐文件，cycle 为播放次数
     */
    fun startAudioMixing(filePath: String, loopback: Boolean, replace: Boolean, cycle: Int): Int

    /**
     * Stop, pause and resume act on the mixing started by startAudioMixing.
     */
    fun stopAudioMixing(): Int

    fun pauseAudioMixing(): Int

    fun resumeAudioMixing(): Int

    /**
     * 音乐音量，范围 [0, 100]
     */
    fun adjustAudioMixingVolume(volume: Int): Int

    /**
     * Reads back the playout volume that adjustAudioMixingVolume sets.
     */
    fun getAudioMixingPlayoutVolume(): Int

    /**
     * 音乐时长和当前位置，单位为毫秒
     */
    fun getAudioMixingDuration(): Int

    fun getAudioMixingCurrentPosition(): Int

    /**
     * Moves the playback position within the current mixing file.
     */
    fun setAudioMixingPosition(pos: Int): Int
}
