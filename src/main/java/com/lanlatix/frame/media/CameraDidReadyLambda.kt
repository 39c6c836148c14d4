/*
 * A single stateless instance that tells a listener the camera is ready.
 */
package com.lanlatix.frame.media

import rtcevent.RtcEventListener

internal object CameraDidReadyLambda : Function1<RtcEventListener, Unit> {
    override fun invoke(it: RtcEventListener) {
        it.onCameraDidReady()
    }
}
