/*
 * Controls an RTC channel session: joining and leaving suspend and return Result2, while
 * listeners, roles, profiles, video views, audio muting and volume are set by plain calls.
 */
package com.lanlatix.frame.media

import android.view.View
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RtcRole

interface RtcController {
    /**
     * Only channel, token and uid are required; publishing and subscribing default to off and the
     * token callback to null.
     */
    suspend fun joinChannel(
        channel: String, token: String, uid: Long,
        autoPublish: Boolean = false, autoSubscribe: Boolean = false,
        callback: TokenCallback? = null
    ): Result2<*>

    /**
     * 离开频道
     */
    suspend fun leaveChannel(): Result2<*>

    fun setSpeakingUidSet(uids: Set<Long>)

    /**
     * 设置 SDK 回调
     */
    fun addListener(listener: rtcevent.RtcEventListener)


    /**
     * 移出 回调
     */
    fun removeListener(listener: rtcevent.RtcEventListener)

    /**
     * 清除手动静音的用户
     */
    fun clearManualMuteState()

    /**
     * 获取 rtc 类型
     */
    fun getRtcType(): RtcType

    fun setRtcType(rtcType: RtcType)

    fun setVideoProfile(profile: Int)

    fun setChannelProfile(profile: ChannelProfile)

    fun setRole(role: RtcRole)

    /**
     * Binds a view to a remote user's stream, identified by both user id and stream type.
     */
    fun setupRemoteVideo(userId: String, streamType: Int, view: View)

    fun muteAllRemoteAudioStreams(isMute: Boolean)

    fun setupLocalVideo(enable: Boolean, view: View)

    fun switchCamera(front: Boolean)

    fun setSystemVolumeType(type: SystemVolumeType)

    fun setStreamVolume(streamName: String, volume: Int)

    /**
     * 是否在频道里
     */
    fun isInChannel(): Boolean

    fun startPreview()

    /**
     * Remote muting takes an Int uid, unlike the Long uid used by joinChannel.
     */
    fun setRemoteStreamMuted(uid: Int, muted: Boolean)

    fun muteLocalAudio(mute: Boolean)

    fun setEnableSpeakerphone(enabled: Boolean)

    fun isSpeakerphoneEnabled(): Boolean
}
