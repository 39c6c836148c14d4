/*
 * Joins an RTC channel as a suspending call. It rejects an empty channel name or token, then
 * prepares the audio-frame, ghost-check and music-progress state. It then suspends until the
 * JoinChannelListener stored in tokenCallback resumes it. currentChannel and localUid are set
 * before the engine call, so a failure callback can match the channel and clear them.
 */
package com.lanlatix.frame.media

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.media.constant.MediaChannelNameNull
import com.lanlatix.frame.media.constant.MediaTokenNull
import com.lanlatix.frame.media.data.RtcType
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun MediaService.joinChannelInternal(
    channelName: String,
    token: String,
    needAudioFrameCallBack: Boolean,
    enableGhostCheck: Boolean,
    uid: Long,
    callback: TokenCallback?,
): Result2<*> {
    if (channelName.isEmpty()) {
        return Result2.Failure(MediaChannelNameNull())
    }
    if (token.isEmpty()) {
        return Result2.Failure((MediaTokenNull()))
    }
    // Joining the last joined channel again first resets that channel's state through
    // resetChannelState(null).
    if (channelName == lastJoinedChannel) {
        resetChannelState(null)
    }
    setAudioFrameCallBackEnabled(needAudioFrameCallBack)
    setGhostCheckEnabled(enableGhostCheck)

    val type = rtcType
    if (AppBase.getAppName() == "yoki" || AppBase.getAppName() == "lama" || type != RtcType.T_RTC) {
        removeMusicProgressRunnable()
        Dispatcher.postOnHandler(mainHandler, musicProgressRunnable, 10000L)
    }

    return suspendCancellableCoroutine { continuation ->
        currentChannel = channelName
        localUid = uid
        // JoinChannelListener resumes the continuation and passes the result on to a supplied callback.
        tokenCallback = JoinChannelListener(this, uid, continuation, callback)
        if (needAudioFrameCallBack) {
            val recordListener = RecordAudioFrameListener(this)
            rtcEngine?.setRecordListener(recordListener)
        }
        val rc = rtcEngine?.joinChannel(token, channelName, "", uid) ?: -1
        // Only for AGORA_RTC does a negative return fail at once. For example, rc -2 becomes
        // onTokenUpdated(channelName, "-2"), which clears the channel and resumes with
        // JoinChannelError("-2"). A missing engine gives -1.
        if (type == RtcType.AGORA_RTC) {
            if (rc < 0) {
                tokenCallback?.onTokenUpdated(channelName, rc.toString())
            }
        }
    }
}
