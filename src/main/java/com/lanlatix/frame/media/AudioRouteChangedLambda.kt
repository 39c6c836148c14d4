/*
 * Holds a raw routing code and reports it to a listener as a route change, converted by
 * AudioRouter.fromValue.
 */
package com.lanlatix.frame.media

import com.lanlatix.frame.media.data.AudioRouter
import rtcevent.RtcEventListener

internal class AudioRouteChangedLambda(
    private val routing: Int
) : Function1<RtcEventListener, Unit> {
    override fun invoke(it: RtcEventListener) {
        it.onAudioRouteChanged(AudioRouter.fromValue(routing))
    }
}
