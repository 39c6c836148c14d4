// Stand-in for SVGAPlayer's core drawable (not served): holds the entity and its dynamic texts and
// images, and shows the current frame as a plain placeholder (no SVGA renderer is rebuilt).
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class SVGADrawable @JvmOverloads constructor(
    private val videoEntity: SVGAVideoEntity,
    val dynamicEntity: SVGADynamicEntity = SVGADynamicEntity()
) : Drawable() {

    var currentFrame = 0
        internal set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }
    var cleared = true
        internal set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }
    private val paint = Paint().apply { color = 0x20808080 }

    fun getVideoEntity(): SVGAVideoEntity = videoEntity

    override fun draw(canvas: Canvas) {
        if (!cleared) canvas.drawRect(bounds, paint)
    }

    override fun getIntrinsicWidth(): Int = videoEntity.videoSize.width.toInt()

    override fun getIntrinsicHeight(): Int = videoEntity.videoSize.height.toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
