/*
 * A FrameLayout that clips the drawing of its children to the glyph outlines of a text string, so
 * child content shows only through the letter shapes. Setting text truncates it, rebuilds the
 * outline path and requests layout. onMeasure sizes the view to the truncated text and forces the
 * children to exactly that size. onSizeChanged rebuilds the path once real dimensions exist.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lanlatix.weparty.commonui.ext.intToFloatPx

class TextMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val path = Path()
    private val maxLength = 13
    var text: String = ""
        set(value) {
            field = value
            updateDisplayText()
        }
    private var displayText: String = ""

    init {
        // Software rendering keeps clipPath with a non-rectangular path working on older
        // hardware-accelerated API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun updateDisplayText() {
        displayText =
            if (text.length > maxLength) text.substring(0, maxLength) + "..." else text
        updatePath()
        requestLayout()
        invalidate()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 16.intToFloatPx()
        this.typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.LEFT
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Before the first sized layout, or when the text is empty, the path is empty and the
        // children draw unclipped.
        if (path.isEmpty) {
            super.dispatchDraw(canvas)
            return
        }

        canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textWidth = paint.measureText(displayText)
        // The height is the font's full top-to-bottom extent, rounded up, plus 4 px.
        val height = paint.fontMetrics.let {
            (it.bottom - it.top).let { Math.ceil(it.toDouble()).toInt() + 4 }
        }
        val finalWidth = View.resolveSize(textWidth.toInt(), widthMeasureSpec)
        val finalHeight = View.resolveSize(height, heightMeasureSpec)
        setMeasuredDimension(finalWidth, finalHeight)

        val childWidthSpec =
            MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY)
        val childHeightSpec =
            MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
        measureChildren(childWidthSpec, childHeightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
    }

    fun updatePath() {
        // With a zero size the old path is kept until onSizeChanged calls this again.
        if (width == 0 || height == 0) return
        path.reset()

        // 计算文本基线位置
        val baseline = -paint.fontMetrics.ascent
        paint.getTextPath(displayText, 0, displayText.length, 0f, baseline, path)
    }

    fun setTextSize(size: Float) {
        // Only the paint changes here. The outline is rebuilt only on a later text change or size
        // change, so set the size before the text.
        paint.textSize = size
    }
}
