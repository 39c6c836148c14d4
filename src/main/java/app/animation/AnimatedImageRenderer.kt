/*
 * Draws single frames of an animated image into bitmaps supplied by the caller, using a Fresco
 * AnimatedImageCompositor built over the current drawable backend. The compositor gets frames that
 * were rendered earlier through a callback, which reads them from the shared BitmapFrameCache.
 * When the bounds change, setBounds can swap in a backend sized for the new bounds and rebuilds
 * the compositor around it. After that, width, height and every later render come from the new
 * backend.
 */
package app.animation

import android.graphics.Bitmap
import android.graphics.Rect
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend
import com.facebook.fresco.animation.bitmap.BitmapFrameCache
import app.frame.FrameRenderer
import com.facebook.common.logging.FLog
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor

class AnimatedImageRenderer(
    private val bitmapFrameCache: BitmapFrameCache,
    animatedDrawableBackend: AnimatedDrawableBackend,
    shouldCacheFrames: Boolean
) : FrameRenderer {

    private var animatedDrawableBackend: AnimatedDrawableBackend
    private var compositor: AnimatedImageCompositor
    private val shouldCacheFrames: Boolean

    /**
     * This property is declared above the init block, so it is already initialized when init
     * passes it to the compositor. Kotlin runs property initializers and init blocks in
     * declaration order, so moving it below init would hand the compositor null.
     */
    private val frameCallback: AnimatedImageCompositor.Callback =
        object : AnimatedImageCompositor.Callback {

            override fun getCachedBitmap(frameNumber: Int): CloseableReference<Bitmap>? {
                return bitmapFrameCache.getCachedFrame(frameNumber)
            }

            // Frames produced while compositing are not written back. Only frames the cache
            // already holds are reused.
            override fun onIntermediateResult(frameNumber: Int, bitmap: Bitmap) {
                // No-op.
            }
        }

    init {
        this.animatedDrawableBackend = animatedDrawableBackend
        this.shouldCacheFrames = shouldCacheFrames
        compositor =
            AnimatedImageCompositor(animatedDrawableBackend, shouldCacheFrames, frameCallback)
    }

    override fun getHeight(): Int {
        return animatedDrawableBackend.height
    }

    override fun getWidth(): Int {
        return animatedDrawableBackend.width
    }

    /**
     * Only IllegalStateException is caught, logged and turned into false. Any other exception from
     * the compositor reaches the caller.
     */
    override fun renderFrame(frameNumber: Int, targetBitmap: Bitmap): Boolean {
        try {
            compositor.renderFrame(frameNumber, targetBitmap)
        } catch (e: IllegalStateException) {
            FLog.e(
                TAG,
                e,
                "Rendering of frame unsuccessful. Frame number: %d",
                frameNumber
            )
            return false
        }

        return true
    }

    override fun setBounds(bounds: Rect?) {
        val newBackend: AnimatedDrawableBackend = animatedDrawableBackend.forNewBounds(bounds)

        // This is an identity comparison. The compositor is rebuilt only when forNewBounds returns
        // a different instance, so bounds that leave the backend unchanged keep the existing
        // compositor.
        if (newBackend !== animatedDrawableBackend) {
            animatedDrawableBackend = newBackend
            compositor =
                AnimatedImageCompositor(animatedDrawableBackend, shouldCacheFrames, frameCallback)
        }
    }

    companion object {
        private val TAG: Class<*> = AnimatedImageRenderer::class.java
    }
}
