package com.lanlatix.frame.media

/**
 * Carries the stream type of the first local video frame sent to each listener.
 */
internal class FirstLocalVideoFrameSent(
    private val streamType: Int
) : (medialistener.RtcEventListener) -> Unit {
    override fun invoke(it: medialistener.RtcEventListener) {
        it.onSendFirstLocalVideoFrame(streamType)
    }
}
