/*
 * Turns a ghost-mic request into a coroutine launched on the service, so invoke returns before
 * applyGhostMic finishes.
 */
package com.lanlatix.frame.media

import kotlinx.coroutines.launch

internal class GhostMicLambda(
    private val service: MediaService
) : Function2<Set<Long>, Boolean, Unit> {
    override fun invoke(uidSet: Set<Long>, mute: Boolean) {
        service.launch { service.applyGhostMic(uidSet, mute) }
    }
}
