/*
 * Draws red rectangles from LayoutBorderItem entries over the view's area. Whether they are dashed
 * outlines or filled boxes is read once from the fill attribute at construction. setBorder
 * replaces the list with at most one item and requests a redraw, then onDraw paints each item's
 * rect with the one shared paint.
 */
package com.lanlatix.frame.debug.layoutborder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lanlatix.frame.debug.R
import debugkit.LayoutBorderItem

class LayoutBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    @JvmField
    val borderPaint: Paint = Paint()
    @JvmField
    val borders: MutableList<LayoutBorderItem> = ArrayList()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutBorderView)
        if (ta.getBoolean(R.styleable.LayoutBorderView_fill, false)) {
            borderPaint.style = Paint.Style.FILL
            borderPaint.color = Color.RED
        } else {
            borderPaint.style = Paint.Style.STROKE
            borderPaint.strokeWidth = 4f
            borderPaint.pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
            borderPaint.color = Color.RED
        }
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        borders.forEach { item ->
            if (borderPaint.style == Paint.Style.FILL) {
                // In fill mode each item resets the shared paint's alpha before its rect is drawn,
                // so an alpha() of 0.5 gives 127 after truncation. Stroke mode keeps full opacity.
                borderPaint.alpha = (item.alpha() * 255).toInt()
            }
            canvas.drawRect(item.rect(), borderPaint)
        }
    }

    fun setBorder(border: LayoutBorderItem?) {
        borders.clear()
        border?.let {
            borders.add(it)
        }
        invalidate()
    }
}
