/*
 * Listener action reporting the first sent local video frame for a stream type.
 */
package com.lanlatix.frame.media

internal class FirstLocalVideoFrameSent(
    private val streamType: Int
) : (rtcevent.RtcEventListener) -> Unit {
    override fun invoke(it: rtcevent.RtcEventListener) {
        it.onSendFirstLocalVideoFrame(streamType)
    }
}
