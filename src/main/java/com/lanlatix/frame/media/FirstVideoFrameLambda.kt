/*
 * Captures the user id, stream type and frame size of a first video frame and forwards them
 * unchanged to a listener.
 */
package com.lanlatix.frame.media

import rtcevent.RtcEventListener

internal class FirstVideoFrameLambda(
    private val userId: String,
    private val streamType: Int,
    private val width: Int,
    private val height: Int
) : Function1<RtcEventListener, Unit> {
    override fun invoke(it: RtcEventListener) {
        it.onFirstVideoFrame(userId, streamType, width, height)
    }
}
