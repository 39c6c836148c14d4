/*
 * Carries one RtcError and passes it to a listener's onError when invoked.
 */
package com.lanlatix.frame.media

import app.rtc2.RtcError
import rtcevent.RtcEventListener

internal class ErrorLambda(
    private val err: RtcError
) : Function1<RtcEventListener, Unit> {
    override fun invoke(it: RtcEventListener) {
        it.onError(err)
    }
}
