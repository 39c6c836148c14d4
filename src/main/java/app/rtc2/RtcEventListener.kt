package app.rtc2

import android.os.Bundle
import app.video.encodeconfig.VideoEncodeConfig
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState

/**
 * Most callbacks carry RtcChannelInfo to tell channels apart. onUserMuteAudio and the video
 * callbacks do not, so their arguments alone cannot tie them to a channel.
 */
interface RtcEventListener {
    /**
     * 远端用户加入
     * @param channelInfo rtc频道信息
     * @param uid 远端用户ID
     */
    fun onUserJoined(channelInfo: RtcChannelInfo, uid: Long)

    /**
     * rtc sdk异常回掉
     * @param channelInfo rtc频道信息
     * @param error 错误信息
     */
    fun onRtcError(channelInfo: RtcChannelInfo, error: RtcError)

    /**
     * 角色改变回调
     * @param channelInfo rtc频道信息
     * @param role 角色枚举
     */
    fun onRoleChanged(channelInfo: RtcChannelInfo, role: Int)

    /**
     * 获取本地和远端用户的音量
     */
    fun onAudioVolumes(channelInfo: RtcChannelInfo, volumes: List<WeNextAudioVolumeInfo>)

    /**
     * 网络质量回调
     */
    fun onNetworkQuality(channelInfo: RtcChannelInfo, quality: Int)

    /**
     * 网络连接状态改变回调
     */
    fun onConnectionChanged(channelInfo: RtcChannelInfo, state: ConnectionState, reason: ConnectionReason)

    /**
     * 当前活跃的说话用户的回调
     */
    fun onActiveSpeaker(channelInfo: RtcChannelInfo, speaker: WeNextAudioVolumeInfo?)

    /**
     * 远端用户停止或恢复发送音频流
     * @param uid 远端用户 ID
     * @param muted 远端用户是否发送音频流。
     * true: 该用户已暂停发送音频流。
     * false: 该用户已恢复发送音频流。
     */
    fun onUserMuteAudio(uid: Long?, muted: Boolean)

    //视频相关接口
    fun onCameraDidReady()
    /**
     * The video callbacks take uid as a nullable String, while the other callbacks use Long, so
     * convert before comparing against RtcChannelInfo.uid.
     */
    fun onFirstVideoFrame(uid: String?, width: Int, height: Int, elapsed: Int)
    fun onRemoteVideoStatusUpdated(uid: String?, state: Int, reason: Int, elapsed: Int, extra: Bundle?)
    fun onSendFirstLocalVideoFrame(elapsed: Int)
    fun onUserVideoAvailable(uid: String?, available: Boolean)
    /**
     * channel is nullable here, even though channelInfo already holds a non-null channel.
     */
    fun onJoinedChannel(channelInfo: RtcChannelInfo, channel: String?)

    /**
     * Unlike onFirstVideoFrame, this passes uid as a Long.
     */
    fun onVideoSizeChanged(channelInfo: RtcChannelInfo, uid: Long, width: Int, height: Int)

    /**
     * - 播放状态改变回调。
     * - 本地文件播放状态改变回调。
     */
    fun onMusicStateChanged(channelInfo: RtcChannelInfo, state: MediaMusicPlayState, reason: MediaMusicReason)

    /**
     * 推流器状态
     */
    fun onStreamStats(channelInfo: RtcChannelInfo, index: Int, value: Int)

    /**
     * 已离开频道的事件
     */
    fun onLeaveChannel(channelInfo: RtcChannelInfo)

    fun isEnabled(): Boolean

    fun getAudioEffects(): VideoEncodeConfig?

    fun onRemoteStats(channelInfo: RtcChannelInfo, stats: CallStats?)

    /**
     * 远端用户离线者的回调
     */
    fun onUserOffline(channelInfo: RtcChannelInfo, uid: Long)
}
