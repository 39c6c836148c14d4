package app.rtc2

import android.os.Bundle
import app.video.encodeconfig.VideoEncodeConfig
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState

/**
 * What an engine reports to the media service. Most callbacks carry RtcChannelInfo to tell
 * channels apart. onUserMuteAudio and the video callbacks do not, so their arguments alone cannot
 * tie them to a channel.
 */
interface RtcEventListener {
    /**
     * 加入频道成功
     * @param channelInfo rtc频道信息
     * @param elapsed 加入耗时
     */
    fun onJoinChannelSuccess(channelInfo: RtcChannelInfo, elapsed: Long)

    /**
     * 重新加入频道成功
     */
    fun onRejoinChannelSuccess(channelInfo: RtcChannelInfo, elapsed: Long)

    /**
     * rtc sdk异常回掉
     * @param channelInfo rtc频道信息
     * @param err 错误信息
     */
    fun onError(channelInfo: RtcChannelInfo, err: RtcError)

    /**
     * 角色改变回调
     */
    fun onClientRoleChanged(channelInfo: RtcChannelInfo, oldRole: Int, newRole: Int)

    /**
     * 远端用户的音量
     */
    fun onRemoteAudioVolume(channelInfo: RtcChannelInfo, volumeInfos: List<AudioVolumeInfo>)

    /**
     * 本地用户的音量，没有本地音量时为 null
     */
    fun onLocalAudioVolume(channelInfo: RtcChannelInfo, volumeInfo: AudioVolumeInfo?)

    /**
     * 网络质量回调
     */
    fun onNetworkQuality(channelInfo: RtcChannelInfo, uid: Long, txQuality: Int, rxQuality: Int)

    /**
     * 网络类型改变回调
     */
    fun onNetworkTypeChanged(channelInfo: RtcChannelInfo, type: Int)

    /**
     * 网络连接状态改变回调
     */
    fun onConnectionStateChanged(channelInfo: RtcChannelInfo, state: ConnectionState, reason: ConnectionReason)

    /**
     * 远端用户停止或恢复发送音频流
     * @param uid 远端用户 ID
     * @param available 远端用户是否发送音频流。
     * true: 该用户已恢复发送音频流。
     * false: 该用户已暂停发送音频流。
     */
    fun onUserMuteAudio(uid: Long?, available: Boolean)

    /**
     * 音频路由改变
     */
    fun onAudioRouteChanged(channelInfo: RtcChannelInfo, routing: Int)

    //视频相关接口
    fun onCameraDidReady()
    /**
     * The video callbacks take uid as a nullable String, while the other callbacks use Long, so
     * convert before comparing against RtcChannelInfo.uid.
     */
    fun onFirstVideoFrame(id: String?, width: Int, height: Int, elapsed: Int)
    fun onRemoteVideoStatusUpdated(id: String?, status: Int, width: Int, height: Int, data: Bundle?)
    fun onSendFirstLocalVideoFrame(elapsed: Int)
    fun onUserVideoAvailable(id: String?, available: Boolean)

    /**
     * token 即将过期
     */
    fun onTokenPrivilegeWillExpire(channelInfo: RtcChannelInfo, token: String?)

    /**
     * token 已过期，需要新的 token
     */
    fun onRequestToken(channelInfo: RtcChannelInfo)

    /**
     * - 播放状态改变回调。
     * - 本地文件播放状态改变回调。
     */
    fun onMusicStateChanged(channelInfo: RtcChannelInfo, state: MediaMusicPlayState, reason: MediaMusicReason)

    /**
     * 已离开频道的事件
     */
    fun onLeaveChannel(channelInfo: RtcChannelInfo, stats: CallStats?)

    fun isVideoEnabled(): Boolean

    fun getVideoEncodeConfig(): VideoEncodeConfig?
}
