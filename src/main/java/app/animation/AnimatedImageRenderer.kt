package app.animation

import android.graphics.Bitmap
import android.graphics.Rect
import app.backend.AnimatedDrawableBackend
import app.frame.BitmapFrameCache
import app.frame.FrameRenderer
import com.facebook.common.logging.FLog
import app.references.CloseableReference
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor

/**
 * Draws frames through a compositor that reads already cached frames from bitmapFrameCache.
 */
class AnimatedImageRenderer(
    private val bitmapFrameCache: BitmapFrameCache,
    animatedDrawableBackend: AnimatedDrawableBackend,
    shouldCacheFrames: Boolean
) : FrameRenderer {

    private var animatedDrawableBackend: AnimatedDrawableBackend
    private var compositor: AnimatedImageCompositor
    private val shouldCacheFrames: Boolean

    private val frameCallback: AnimatedImageCompositor.S5sSss5Ss5_2 =
        object : AnimatedImageCompositor.S5sSss5Ss5_2 {

            // Returns whatever bitmapFrameCache holds for frameNumber, null included.
            override fun S5sSss5Ss5(frameNumber: Int): CloseableReference<Bitmap>? {
                return bitmapFrameCache.getCachedFrame(frameNumber)
            }

            override fun sss55SSsS5(frameNumber: Int, bitmap: Bitmap) {
                // No-op.
            }
        }

    /**
     * The compositor takes frameCallback, so it must be built after that property is initialised.
     */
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
     * Only IllegalStateException is caught and reported as false. Other exceptions propagate.
     */
    override fun renderFrame(frameNumber: Int, targetBitmap: Bitmap): Boolean {
        try {
            compositor.SS5s(frameNumber, targetBitmap)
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

        // Reference comparison: the compositor is rebuilt only when forNewBounds returns a
        // different instance. It keeps the same shouldCacheFrames and callback.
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
