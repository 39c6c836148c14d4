/*
 * Wraps a Drawable as a closeable image that reports its intrinsic size and hands out copies.
 * Closing drops the Drawable, so later copies are null and sizes are 0.
 */
package app.reference.target

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.BaseCloseableImage

class DrawableWrapper(
    @JvmField var drawable: Drawable?
) : BaseCloseableImage(), DrawableProvider {

    @JvmField
    var closed = false

    override fun newDrawableCopy(): Drawable? {
        // Null when no drawable is held or it has no constant state.
        return drawable?.constantState?.newDrawable()
    }

    override fun close() {
        drawable = null
        closed = true
    }

    /**
     * Negative intrinsic sizes, which Android uses for "no intrinsic size", become 0.
     */
    override fun getHeight(): Int = drawable?.intrinsicHeight?.takeIf { it >= 0 } ?: 0

    override fun getWidth(): Int = drawable?.intrinsicWidth?.takeIf { it >= 0 } ?: 0

    override fun isClosed(): Boolean = closed

    override fun getSizeInBytes(): Int {
        return width * height * 4 // 粗略字节计算，假设每个像素是4字节
    }
}
