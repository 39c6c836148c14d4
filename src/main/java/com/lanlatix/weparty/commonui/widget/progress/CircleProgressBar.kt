/*
 * Holds progress clamped to 0..100 and draws it as a round-capped arc over a full background
 * circle. The arc starts at -90 degrees, the top, unless styled otherwise. Colours, stroke width
 * and start angle come from styled attributes read once in the constructor. onSizeChanged fits the
 * oval inside the padding and builds a diagonal gradient from the start colour to the end colour.
 * setProgress and the startDegree setter only store a value and redraw.
 */
package com.lanlatix.weparty.commonui.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.lanlatix.weparty.R

/**
 * A ring that fills clockwise from [startDegree] in proportion to progress out of 100, over a
 * background ring, in the start-to-end progress colours.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    private val max = 100
    private val startColor: Int
    private val endColor: Int
    private val strokeWidth: Float
    private val rect = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    var startDegree: Int = -90
        set(value) {
            field = value
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        startColor = a.getColor(R.styleable.CircleProgressBar_progress_start_color, Color.WHITE)
        // Defaults to the start colour, so when only a start colour is set the gradient is one
        // solid colour.
        endColor = a.getColor(R.styleable.CircleProgressBar_progress_end_color, startColor)
        // The default stroke is 3 dp, for example 9 px at density 3.
        strokeWidth = a.getDimension(R.styleable.CircleProgressBar_progress_stroke_width, resources.displayMetrics.density * 3)
        backgroundPaint.color = a.getColor(R.styleable.CircleProgressBar_progress_background_color, Color.TRANSPARENT)
        startDegree = a.getInt(R.styleable.CircleProgressBar_progress_start_degree, -90)
        a.recycle()
        backgroundPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
    }

    fun setProgress(progress: Int) {
        // Out-of-range values are clamped: 150 becomes 100, a full ring, and -5 becomes 0.
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A stroke is centred on its path, so the oval is inset by half the stroke to keep the
        // ring inside the view. For example, a 100 px view with no padding and a 9 px stroke gets
        // an oval from 4.5 to 95.5.
        val half = strokeWidth / 2
        rect.set(paddingLeft + half, paddingTop + half, w - paddingRight - half, h - paddingBottom - half)
        progressPaint.shader = LinearGradient(rect.left, rect.top, rect.right, rect.bottom, startColor, endColor, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(rect, 0f, 360f, false, backgroundPaint)
        // The sweep uses float maths, so progress 1 sweeps 3.6 degrees and progress 25 sweeps 90.
        canvas.drawArc(rect, startDegree.toFloat(), 360f * progress / max, false, progressPaint)
    }
}
