/*
 * Draws a two-pixel red rectangle just inside its bounds. When the bounds have no width or height,
 * it falls back to the view's size read at construction.
 */
package debugkit

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View

/** A red outline of the view it is drawn on (the layer ViewBorderFrameLayout adds to backgrounds). */
class ViewBorderDrawable(view: View) : Drawable() {
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.RED
    }
    /**
     * Read once here: a view not yet laid out reports 0, and later resizes are not picked up.
     */
    private val width = view.width
    private val height = view.height

    override fun draw(canvas: Canvas) {
        val w = if (bounds.width() > 0) bounds.width() else width
        val h = if (bounds.height() > 0) bounds.height() else height
        // The 2px stroke is centred on the path, so the 1px inset keeps it inside the bounds. For
        // example, bounds 0,0,100,50 give a rect 1,1,99,49 whose stroke covers 0..100 by 0..50.
        canvas.drawRect(bounds.left + 1f, bounds.top + 1f, bounds.left + w - 1f, bounds.top + h - 1f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent because only the outline is painted; the rest of the bounds stays transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
