/*
 * Bridges engine token callbacks to a pending join. onTokenWillExpire resumes the join with
 * success and reports it to channelEventReporter while in a channel. onTokenUpdated resumes it
 * with a JoinChannelError and clears the channel. Both stop the music-progress runnable and
 * forward to the optional callback.
 */
package com.lanlatix.frame.media

import app.rtc2.RtcChannelInfo
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.media.constant.JoinChannelError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class JoinChannelListener(
    private val service: MediaService,
    private val uid: Long,
    private val continuation: CancellableContinuation<Result2<*>>,
    private val callback: TokenCallback?
) : TokenCallback {
    /**
     * Keeps the continuation from being resumed twice, since either callback may fire again later.
     */
    private var resumed = false

    override fun onTokenWillExpire() {
        service.removeMusicProgressRunnable()
        if (service.isInChannel()) {
            service.channelEventReporter.onJoinChannel(RtcChannelInfo(service.rtcType, service.currentChannel ?: "", uid))
        }
        if (continuation.isActive && !resumed) {
            resumed = true
            continuation.resume(Result2.Success(Any()))
        }
        callback?.onTokenWillExpire()
    }

    override fun onTokenUpdated(channel: String?, errCode: String) {
        service.removeMusicProgressRunnable()
        // Clears the channel only when the update names the current channel, so a report about
        // another channel leaves the current join alone.
        if (service.currentChannel == channel) {
            service.currentChannel = null
            service.localUid = 0L
        }
        if (continuation.isActive && !resumed) {
            resumed = true
            continuation.resume(Result2.Failure(JoinChannelError(errCode)))
        }
        callback?.onTokenUpdated(channel, errCode)
    }
}
