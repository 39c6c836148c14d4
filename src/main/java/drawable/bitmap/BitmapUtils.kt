/*
 * Renders a Drawable into a Bitmap of a given pixel size and config, and Java callers reach it
 * through the class name BitmapUtils. A BitmapDrawable whose bitmap matches the config reuses that
 * bitmap, scaled only when the size differs. Any other drawable, or a config mismatch, is drawn
 * onto a new bitmap.
 */
@file:JvmName("BitmapUtils")

package drawable.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.Px

// region drawable转换bitmap
// Creates a Bitmap from the given drawable.
fun drawableToBitmap(
    drawable: Drawable,
    @Px width: Int = drawable.intrinsicWidth,
    @Px height: Int = drawable.intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    if (drawable is BitmapDrawable) {
        requireNotNull(drawable.bitmap) { "bitmap is null" }
        // A null config accepts the existing bitmap whatever its config.
        if (config == null || drawable.bitmap.config == config) {
            return if (width != drawable.bitmap.width || height != drawable.bitmap.height) {
                Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
            } else {
                // Returns the drawable's own bitmap instance, so the caller and the drawable share
                // it.
                drawable.bitmap
            }
        }
    }
    // Saves the bounds so they can be restored after drawing at the target size, leaving the
    // drawable's layout unchanged.
    val originalBounds = drawable.bounds
    val left = originalBounds.left
    val top = originalBounds.top
    val right = originalBounds.right
    val bottom = originalBounds.bottom
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    drawable.setBounds(left, top, right, bottom)
    return bitmap
}
// endregion
