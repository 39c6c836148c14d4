package com.lanlatix.frame.media

internal class UserVideoAvailable(
    private val userId: String,
    private val available: Boolean
) : (medialistener.RtcEventListener) -> Unit {
    /**
     * Forwards per-user video availability; no state is kept here.
     */
    override fun invoke(it: medialistener.RtcEventListener) {
        it.onUserVideoAvailable(userId, available)
    }
}
