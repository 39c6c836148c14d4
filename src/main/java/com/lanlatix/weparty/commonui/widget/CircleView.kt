/*
 * Draws a filled, anti-aliased circle centred in the view, coloured by the circleColor attribute
 * with white as the default. onSizeChanged stores the centre and radius. draw then translates the
 * canvas to that centre and fills a 360 degree arc whose bounds surround the origin.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.lanlatix.weparty.R

class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    private var offset: PointF = PointF(0f, 0f)
    private var radius: Float = 0f
    private val bounds: RectF = RectF()
    private val fillPaint: Paint = Paint()

    @ColorInt
    val circleColor: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView)
        circleColor = typedArray.getColor(R.styleable.CircleView_circleColor, Color.WHITE)
        typedArray.recycle()
    }
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // After the translation, bounds centred on the origin place the circle at the view's
        // centre; for example, a 100 px wide view with 10 px side padding gives radius 40.
        canvas.translate(offset.x, offset.y)
        bounds.set(-radius, -radius, radius, radius)

        fillPaint.color = circleColor
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true

        canvas.drawArc(bounds, 0f, 360f, true, fillPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // center the circle
        offset = PointF(w / 2f, h  / 2f)
        // calculate the radius from the width minus horizontal padding
        radius = ((width - paddingLeft - paddingRight) / 2).toFloat()
    }
}
