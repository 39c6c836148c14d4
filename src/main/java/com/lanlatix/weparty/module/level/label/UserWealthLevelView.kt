/*
 * Shows a user's wealth level as an SVGA animation with the level text painted over it. setLevel
 * picks the animation by level and registers a callback. Once the animation's size and scale are
 * known, the callback computes the text position. onDraw then paints the text on top of whatever
 * the base view draws.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.floatToFloatPx
import com.lanlatix.weparty.commonui.ext.scaleFloatDp
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.level.label.base.BaseSvgaLabelView
import svga.LevelSvgaNames

class UserWealthLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseSvgaLabelView(context, attrs, defStyleAttr) {

    private var leftOffset = 0f
    private var textX = 0f
    private var textBaseline = 0f
    private var levelText: String = ""
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The view starts hidden and stays so until setLevel gets a positive level.
        setVisibleOrGone(false)
        levelText = ""
        textPaint.color = Color.WHITE
        textPaint.typeface = Typeface.SANS_SERIF
        textPaint.isFakeBoldText = true
    }

    fun setLevel(level: Int, animate: Boolean = true) {
        setVisibleOrGone(isValidLevel(level))
        // Zero and negative levels stop here after decoding null, so no text layout is computed.
        if (level <= 0) {
            decodeFromAssets(null)
            return
        }
        levelText = ResourceHelper.getString(R.string.level_user_level, level)
        val svgaName = LevelSvgaNames.getSvgaName(level)
        // The text position depends on the animation's size and scale, which are only known when
        // the callback fires after decoding.
        setDynamicCallback(object : DynamicCallback {
            override fun onAdjust(width: Int, height: Int, scale: Float) {
                layoutLevelText(width, height, scale, level)
            }
        })
        decodeFromAssets(svgaName, animate)
    }

    // Levels below 30 draw the text centered; higher levels draw it left-aligned from an offset.
    private fun layoutLevelText(width: Int, height: Int, ratio: Float, level: Int) {
        // Level 29 gives offset 0; level 30 with ratio 0.5 gives half of floatToFloatPx(46f).
        leftOffset = (if (level < 30) 0f else floatToFloatPx(46f)) * ratio
        textPaint.textSize = scaleFloatDp(24f * ratio)
        val metrics = textPaint.fontMetrics
        if (level < 30) {
            textPaint.textAlign = Paint.Align.CENTER
            textX = width / 2f
        } else {
            textPaint.textAlign = Paint.Align.LEFT
            textX = leftOffset
        }
        // Centers the text vertically: with height 40, ascent -20 and descent 5, the baseline is
        // 20 - (-15 / 2) = 27.5.
        textBaseline = height / 2f - (metrics.ascent + metrics.descent) / 2f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setLevel has set the text.
        if (levelText.isEmpty()) return
        canvas.drawText(levelText, textX, textBaseline, textPaint)
    }

    companion object {
        fun isValidLevel(level: Int?) : Boolean {
            return level != null && level > 0
        }
    }

}
