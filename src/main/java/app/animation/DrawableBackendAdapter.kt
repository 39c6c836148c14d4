/*
 * Each AnimationInformation query is answered by reading the matching value from the wrapped
 * backend. The whole loop's duration comes from getDurationMs, and each frame's duration comes
 * from getDurationMsForFrame.
 */
package app.animation

import com.facebook.fresco.animation.backend.AnimationInformation as AnimationInfo
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend

/**
 * Exposes an [AnimatedDrawableBackend] as [AnimationInfo].
 */
class DrawableBackendAdapter(
    val backend: AnimatedDrawableBackend
) : AnimationInfo {

    override fun height(): Int = backend.height

    override fun width(): Int = backend.width

    override fun getLoopCount(): Int {
        return backend.getLoopCount()
    }

    override fun getFrameCount(): Int {
        return backend.getFrameCount()
    }

    override fun getLoopDurationMs(): Int {
        return backend.getDurationMs()
    }

    override fun getFrameDurationMs(frameNumber: Int): Int {
        return backend.getDurationMsForFrame(frameNumber)
    }
}
