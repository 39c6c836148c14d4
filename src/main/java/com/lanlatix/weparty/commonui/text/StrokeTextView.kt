/*
 * Text view that outlines its glyphs by drawing the text twice in onDraw. The first pass is a
 * fake-bold stroke in the stroke colour, and the second is a normal fill in the original colours
 * and shader, drawn on top. Stroke width, colour and colour list are read from styled attributes,
 * and each setter requests a redraw. The colour swaps inside onDraw go through setTextColor, which
 * can request another invalidate, and the mDrawingStroke flag blocks those calls while drawing.
 */
package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R

open class StrokeTextView constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor preview, the attributes are not read, so strokeWidth stays 0 and
        // only plain text is drawn.
        if (isInEditMode) {
            return
        }
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, 0, 0)
        // Uses the app's main colour when the attribute is absent.
        strokeColor = ta.getInt(R.styleable.StrokeTextView_strokeColor, ResourceHelper.colorOf(R.color.color_app_main))
        strokeColorList = ta.getColorStateList(R.styleable.StrokeTextView_strokeColorList)
        strokeWidth = ta.getDimension(R.styleable.StrokeTextView_strokeWidth, 0f)
    }

    var strokeColor = 0
        set(value) {
            field = value
            invalidate()
        }
    var strokeColorList: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }
    var strokeWidth = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var mDrawingStroke = false
    override fun invalidate() {
        // Ignores redraw requests caused by this view's own colour swaps during onDraw.
        if (mDrawingStroke) return
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A width of zero or less skips the outline pass entirely.
        if (strokeWidth <= 0) {
            super.onDraw(canvas)
            return
        }
        mDrawingStroke = true
        // Saves the text colours and shader so the fill pass can restore them after the stroke
        // pass changes them.
        val curTextColor = currentTextColor
        val colors = textColors
        val shader = paint.shader
        // A set colour list takes precedence over the single strokeColor.
        if (strokeColorList != null) { // strokeColorList不为空时用它绘制stroke
            setTextColor(strokeColorList!!)
        } else {
            setTextColor(strokeColor)
        }
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isFakeBoldText = true
        // Clears the shader so a gradient applies only to the fill, not to the outline.
        paint.shader = null
        super.onDraw(canvas) // 绘制边框
        // Restores the full colour list when present, so state-dependent text colours keep
        // working.
        if (colors != null) { // 变回原字体色
            setTextColor(colors)
        } else {
            setTextColor(curTextColor)
        }
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        paint.isFakeBoldText = false
        paint.shader = shader
        super.onDraw(canvas) // 绘制文本颜色
        // Re-enables invalidate only after both passes have finished.
        mDrawingStroke = false
    }
}
