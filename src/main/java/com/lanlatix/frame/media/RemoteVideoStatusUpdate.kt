package com.lanlatix.frame.media

import android.os.Bundle

internal class RemoteVideoStatusUpdate(
    private val userId: String,
    private val streamType: Int,
    private val reason: Int,
    private val extraInfo: Bundle?
) : (medialistener.RtcEventListener) -> Unit {
    /**
     * Delivers one remote video status change; extraInfo may be null and is passed on unchanged.
     */
    override fun invoke(it: medialistener.RtcEventListener) {
        it.onRemoteVideoStatusUpdated(userId, streamType, streamType, reason, extraInfo)
    }
}
