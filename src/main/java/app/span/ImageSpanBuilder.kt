/*
 * Builder sizes a drawable, starts the fetch, and wraps the drawable in a bottom-aligned
 * ImageSpan; the fetch callback later sets the drawable's bitmap and invalidates it.
 */
package app.span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import app.image.callback.BitmapLoadCallback
import com.lanlatix.frame.image.imageService

/**
 * Builds the span that shows a picture inside text: a box of the given size that draws the
 * picture once the image service has fetched it (empty until then).
 */
object ImageSpanBuilder {

    class Builder(private val uri: String?) {
        private var width = 0
        private var height = 0

        fun setSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun build(): ImageSpan {
            // Bounds are set first because ImageSpan sizes itself from them; without setSize both
            // are 0 and the span takes no room.
            val drawable = RemoteBitmapDrawable().apply { setBounds(0, 0, width, height) }
            // A null or empty uri skips the fetch, leaving the box blank.
            if (!uri.isNullOrEmpty()) {
                imageService.fetchImage(uri, object : BitmapLoadCallback {
                    override fun onSuccess(bitmap: Bitmap) {
                        drawable.bitmap = bitmap
                        drawable.invalidateSelf()
                    }
                }, true)
            }
            return ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
        }
    }

    private class RemoteBitmapDrawable : Drawable() {
        var bitmap: Bitmap? = null
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        override fun draw(canvas: Canvas) {
            val picture = bitmap ?: return
            // Scales the whole bitmap into the bounds; a recycled bitmap is skipped, as drawing it
            // throws.
            if (!picture.isRecycled) canvas.drawBitmap(picture, null, bounds, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        /**
         * Reported translucent, since the box is empty until loaded and the picture may have
         * alpha.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
