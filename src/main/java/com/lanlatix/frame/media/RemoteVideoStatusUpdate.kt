/*
 * Captures a remote user's video status change and forwards all five values, including the
 * nullable extra Bundle, to onRemoteVideoStatusUpdated.
 */
package com.lanlatix.frame.media

import android.os.Bundle

internal class RemoteVideoStatusUpdate(
    private val userId: String,
    private val streamType: Int,
    private val status: Int,
    private val reason: Int,
    private val extraInfo: Bundle?
) : (rtcevent.RtcEventListener) -> Unit {
    override fun invoke(it: rtcevent.RtcEventListener) {
        it.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo)
    }
}
