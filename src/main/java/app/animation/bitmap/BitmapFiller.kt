/*
 * Hands the bitmap held by a closeable reference to a target, first setting the bitmap's alpha
 * flag when the target asks for it.
 */
package app.animation.bitmap

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference

/**
 * 帮助程序，用于将 CloseableReference<Bitmap> 中的位图填充到 BitmapTarget 中。
 */
object BitmapFiller {

    @JvmStatic
    fun fillBitmap(
        target: BitmapTarget?,
        bitmapRef: CloseableReference<Bitmap>?
    ): Boolean {
        // Returns false without touching either argument when either one is null.
        if (target == null || bitmapRef == null) {
            return false
        }
        val bitmap = bitmapRef.get()
        if (target.requiresAlpha()) {
            bitmap.setHasAlpha(true)
        }
        target.setBitmap(bitmap)
        return true
    }

}
