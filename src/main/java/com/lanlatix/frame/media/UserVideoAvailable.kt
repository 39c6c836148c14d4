/*
 * Listener action telling onUserVideoAvailable whether a user's video is available.
 */
package com.lanlatix.frame.media

internal class UserVideoAvailable(
    private val userId: String,
    private val available: Boolean
) : (rtcevent.RtcEventListener) -> Unit {
    override fun invoke(it: rtcevent.RtcEventListener) {
        it.onUserVideoAvailable(userId, available)
    }
}
