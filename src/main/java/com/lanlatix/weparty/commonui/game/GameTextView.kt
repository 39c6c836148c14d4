/*
 * Draws TextView text in stacked passes so it can show a drop shadow, an outline, a slanted line
 * across the view and a gradient fill, each set from XML attributes or setters. Three private
 * Paint objects act as templates. updatePaints rebuilds them from the fields. During onDraw, the
 * with*Paint helpers copy a template's settings onto the TextView's own paint, run super.onDraw
 * once, then restore the old settings. The passes run in the order shadow, stroke, diagonal line,
 * fill, so each later pass paints over the earlier ones. Gradient shaders are built from width and
 * lineHeight, so they are rebuilt whenever the size changes.
 */
package com.lanlatix.weparty.commonui.game

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

/**
 * With attrs null the styled-attribute lookup finds no values, so the view starts with the
 * R.color.black defaults, zero stroke width, no gradient, no shadow offset and no diagonal until
 * the setters are called.
 */
open class GameTextView constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /**
     * Solid outline color, used only when strokeColors does not hold a usable gradient;
     * updatePaints then wraps it in a two-stop LinearGradient of that one color.
     */
    private var strokeColor = 0
    /**
     * Outline width in pixels. A value of 0 turns off the stroke pass and the trailing-space
     * padding in updatePaints. It is also the stroke width given to the shadow template.
     */
    private var strokeWidth = 0f
    /**
     * Template paints that are never passed to a draw call; the with*Paint helpers copy their
     * settings onto the TextView paint.
     */
    private val strokePaint = Paint()
    private val shadowPaint = Paint()
    private val fillPaint = Paint()
    private var shadowColor = 0
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f
    /**
     * Null until set. It must be non-empty and the same size as gradientPositions, otherwise
     * updatePaints gives fillPaint no shader and hasGradient returns false. After onSizeChanged,
     * null becomes an empty array, which counts the same way.
     */
    private var gradientColors: Array<Int>? = null
    private var gradientPositions: Array<Float>? = null
    /**
     * Outline gradient with the same size rule as the fill gradient; when it is unusable, the
     * solid strokeColor is used instead.
     */
    private var strokeColors: Array<Int>? = null
    private var strokePositions: Array<Float>? = null
    /**
     * 0 gives a vertical gradient from y=0 to lineHeight; any other value gives a horizontal
     * gradient from x=0 to the view width.
     */
    private var gradientOrientation = 0
    private var strokeOrientation = 0
    /**
     * The default diagonalWidth of 0 skips the line entirely, and the default diagonalColor of 0
     * is fully transparent.
     */
    private var diagonalColor = 0
    private var diagonalWidth = 0f
    private val diagonalPaint = Paint()

    /**
     * Created once and assigned to strokePaint every time updatePaints runs.
     */
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    init {
        loadAttributes(context, attrs)
    }

    /**
     * Reads the GameTextView styleable into the fields, then calls updatePaints once; in the
     * layout editor it returns early, so no attribute is read and updatePaints does not run.
     */
    private fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
        if (isInEditMode) return
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.GameTextView,
            0,
            0
        )
        strokeColor = typedArray
            .getColor(R.styleable.GameTextView_strokeColor, ResourceHelper.getColor(R.color.black))
        strokeWidth = typedArray
            .getDimension(R.styleable.GameTextView_strokeWidth, 0f)
        val strokeColorsString = typedArray
            .getString(R.styleable.GameTextView_strokeColors)
        val strokePositionString = typedArray
            .getString(R.styleable.GameTextView_strokePosition)
        strokeOrientation = typedArray
            .getInt(R.styleable.GameTextView_gradientOrientation, 0)
        // Both strings are required. Each is split on commas and trailing empty pieces are
        // dropped, so "#FF0000,#0000FF," with "0,1" gives two stops. Mismatched or empty lists are
        // ignored silently, but a bad color makes Color.parseColor throw IllegalArgumentException
        // and a bad position makes toFloat throw NumberFormatException.
        if (strokeColorsString != null && strokePositionString != null) {
            val strokeList = strokeColorsString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val strokePosition = strokePositionString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strokeList.isNotEmpty() && strokeList.size == strokePosition.size) {
                strokeColors = strokeList.map {
                    Color.parseColor(it)
                }.toTypedArray()
                strokePositions = strokePosition.map {
                    it.toFloat()
                }.toTypedArray()
                // When a shader is set, the paint color only contributes its alpha, so white lets
                // the gradient show at full opacity; it also makes the plain fill pass draw white
                // when there is no fill gradient.
                setTextColor(Color.WHITE)
            }
        }
        shadowDx = typedArray.getFloat(R.styleable.GameTextView_shadowDx, 0f)
        shadowDy = typedArray.getFloat(R.styleable.GameTextView_shadowDy, 0f)
        shadowRadius = typedArray.getFloat(R.styleable.GameTextView_shadowRadius, 0f)
        shadowColor = typedArray
            .getColor(R.styleable.GameTextView_shadowColor, ResourceHelper.getColor(R.color.black))
        val gradientColorsString = typedArray
            .getString(R.styleable.GameTextView_gradientColors)
        val gradientPositionString = typedArray
            .getString(R.styleable.GameTextView_gradientPosition)
        gradientOrientation = typedArray
            .getInt(R.styleable.GameTextView_gradientOrientation, 0)
        // Same parsing and count check as the stroke lists above, feeding the fill gradient
        // instead.
        if (gradientColorsString != null && gradientPositionString != null) {
            val colors = gradientColorsString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val positions = gradientPositionString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (colors.isNotEmpty() && colors.size == positions.size) {
                gradientColors = colors.map {
                    Color.parseColor(it)
                }.toTypedArray()
                gradientPositions = positions.map {
                    it.toFloat()
                }.toTypedArray()
                setTextColor(Color.WHITE)
            }
        }
        diagonalColor = typedArray
            .getColor(R.styleable.GameTextView_diagonalColor, 0)
        diagonalWidth = typedArray
            .getDimension(R.styleable.GameTextView_diagonalWidth, 0f)
        // Recycled before updatePaints, and nothing after this reads typedArray.
        typedArray.recycle()

        updatePaints()
    }

    /**
     * Mirrors the test updatePaints uses before it builds fillPaint's shader, so the fill pass
     * swaps paints only when a gradient shader exists.
     */
    fun hasGradient() = gradientColors != null && gradientPositions != null &&
            !gradientColors.isNullOrEmpty() && gradientColors?.size == gradientPositions?.size

    /**
     * Copies the stroke template's flags, width, shader, join, cap and style onto the TextView
     * paint around block, then restores them. The paint color is not copied, so the outline color
     * comes from the shader that updatePaints always gives strokePaint, whether solid or gradient.
     */
    fun withStrokePaint(block: () -> Unit) {
        val oldAntiAlias = paint.isAntiAlias
        val oldDither = paint.isDither
        val oldFilterBitmap = paint.isFilterBitmap
        val oldStrokeWidth = paint.strokeWidth
        val oldShader = paint.shader
        val oldStrokeJoin = paint.strokeJoin
        val oldStrokeCap = paint.strokeCap
        val oldStyle = paint.style
        paint.run {
            isAntiAlias = strokePaint.isAntiAlias
            isDither = strokePaint.isDither
            isFilterBitmap = strokePaint.isFilterBitmap
            strokeWidth = strokePaint.strokeWidth
            shader = strokePaint.shader
            strokeJoin = strokePaint.strokeJoin
            strokeCap = strokePaint.strokeCap
            style = strokePaint.style
        }
        block()
        paint.run {
            isAntiAlias = oldAntiAlias
            isDither = oldDither
            isFilterBitmap = oldFilterBitmap
            strokeWidth = oldStrokeWidth
            shader = oldShader
            strokeJoin = oldStrokeJoin
            strokeCap = oldStrokeCap
            style = oldStyle

            // Also leaves the TextView paint with no shadow layer, so the later passes draw
            // without one.
            clearShadowLayer()
        }
    }

    /**
     * Only positive offsets count: dx = -2, dy = 0 gives false and no shadow pass, while dx = 2,
     * dy = 0 gives true.
     */
    fun hasShadowOffset() = shadowDx > 0 || shadowDy > 0

    /**
     * Draws one straight line across the full width, from 40% of the height on the left to 60% on
     * the right. For a 200×100 view, that is (0,40) to (200,60). It reapplies the settings
     * updatePaints gives diagonalPaint, then draws; onDraw calls it before the fill pass, so the
     * text fill covers the line.
     */
    fun drawDiagonal(canvas: Canvas) {
        if (diagonalWidth > 0) {
            // 设置画线画笔样式
            diagonalPaint.apply {
                color = diagonalColor    // 线的颜色
                strokeWidth = diagonalWidth    // 线的宽度
                style = Paint.Style.STROKE    // 绘制空心
                strokeCap = Paint.Cap.ROUND   // 定义线段断点形状为圆头
                isAntiAlias = true    // 抗锯齿
            }
            // 绘制
            canvas.drawLine(
                0f,
                (height * 0.4).toFloat(),
                width.toFloat(),
                (height * 0.6).toFloat(),
                diagonalPaint
            )
        }
    }

    fun hasDiagonal() = diagonalWidth > 0

    /**
     * Like withStrokePaint, but strokeWidth is left alone because the FILL style ignores it, and
     * the shadow layer is not cleared afterwards.
     */
    fun withFillPaint(block: () -> Unit) {
        val oldAntiAlias = paint.isAntiAlias
        val oldDither = paint.isDither
        val oldFilterBitmap = paint.isFilterBitmap
        val oldShader = paint.shader
        val oldStrokeJoin = paint.strokeJoin
        val oldStrokeCap = paint.strokeCap
        val oldStyle = paint.style
        paint.run {
            isAntiAlias = fillPaint.isAntiAlias
            isDither = fillPaint.isDither
            isFilterBitmap = fillPaint.isFilterBitmap
            shader = fillPaint.shader
            strokeJoin = fillPaint.strokeJoin
            strokeCap = fillPaint.strokeCap
            style = fillPaint.style
        }
        block()
        paint.run {
            isAntiAlias = oldAntiAlias
            isDither = oldDither
            isFilterBitmap = oldFilterBitmap
            shader = oldShader
            strokeJoin = oldStrokeJoin
            strokeCap = oldStrokeCap
            style = oldStyle
        }
    }

    /**
     * Draws with FILL_AND_STROKE at the outline width, so the shadow follows the outlined glyph
     * shape. The shadow layer comes straight from the fields, not from shadowPaint, so a change
     * made with setShadowColor, setShadowDx or setShadowDy appears at the next draw. The shader is
     * not swapped here.
     */
    fun withShadowPaint(block: () -> Unit) {
        val oldAntiAlias = paint.isAntiAlias
        val oldDither = paint.isDither
        val oldFilterBitmap = paint.isFilterBitmap
        val oldStrokeWidth = paint.strokeWidth
        val oldTextColors = textColors
        val oldStrokeJoin = paint.strokeJoin
        val oldStrokeCap = paint.strokeCap
        val oldStyle = paint.style
        paint.run {
            isAntiAlias = shadowPaint.isAntiAlias
            isDither = shadowPaint.isDither
            isFilterBitmap = shadowPaint.isFilterBitmap
            strokeWidth = shadowPaint.strokeWidth
            strokeJoin = shadowPaint.strokeJoin
            strokeCap = shadowPaint.strokeCap
            style = shadowPaint.style

            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        }
        block()
        paint.run {
            isAntiAlias = oldAntiAlias
            isDither = oldDither
            isFilterBitmap = oldFilterBitmap
            strokeWidth = oldStrokeWidth
            strokeJoin = oldStrokeJoin
            strokeCap = oldStrokeCap
            style = oldStyle

            clearShadowLayer()
        }
    }

    /**
     * Copies the lists into arrays without checking their sizes; empty or unequal lists simply
     * leave fillPaint without a shader after updatePaints runs.
     */
    fun setGradient(colors: List<Int>, positions: List<Float>, orientation: Int = 0) {
        gradientOrientation = orientation
        gradientColors = colors.toTypedArray()
        gradientPositions = positions.toTypedArray()
        updatePaints()
    }

    /**
     * Sets all four values and rebuilds the paints. shadowPaint keeps a layer only when both
     * offsets are positive, but onDraw still runs the shadow pass when either offset is positive.
     */
    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        this.shadowRadius = radius
        this.shadowDx = dx
        this.shadowDy = dy
        this.shadowColor = color
        updatePaints()
    }

    /**
     * Unlike setShadow, this setter and the two below neither rebuild paints nor request a redraw;
     * the value takes effect the next time the view draws.
     */
    fun setShadowColor(color: Int) {
        this.shadowColor = color
    }

    fun setShadowDx(dx: Float) {
        this.shadowDx = dx
    }

    fun setShadowDy(dy: Float) {
        this.shadowDy = dy
    }

    /**
     * Sets only shadowPaint's own layer and leaves the shadow fields unchanged. Color.parseColor
     * throws IllegalArgumentException for a string it does not recognise.
     */
    fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: String) {
        shadowPaint.setShadowLayer(radius, dx, dy, Color.parseColor(color))
    }

    /**
     * Rebuilds the paints, so a non-zero width also appends the trailing space to the text if it
     * is missing.
     */
    fun setStroke(color: Int, width: Float) {
        this.strokeColor = color
        this.strokeWidth = width
        updatePaints()
    }

    fun hasStroke() = strokeWidth > 0

    /**
     * The shadow pass runs when either offset is positive, the stroke pass and the diagonal when
     * their widths are positive, and the fill always runs, with the gradient shader when one is
     * usable. Each text pass calls super.onDraw, so shadow plus stroke plus gradient draws the
     * text three times per frame.
     */
    public override fun onDraw(canvas: Canvas) {
        if (hasShadowOffset()) {
            withShadowPaint {
                super.onDraw(canvas)
            }
        }
        if (hasStroke()) {
            withStrokePaint {
                super.onDraw(canvas)
            }
        }
        if (hasDiagonal()) {
            drawDiagonal(canvas)
        }
        if (hasGradient()) {
            withFillPaint {
                super.onDraw(canvas)
            }
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * The gradient end points depend on width and lineHeight, so both shaders are rebuilt here
     * from the current values. A null gradient is passed as empty lists, which leaves the fields
     * as empty arrays.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setStroke(strokeColor, strokeWidth)
        setGradient(
            gradientColors?.toList() ?: emptyList(),
            gradientPositions?.toList() ?: emptyList(),
            gradientOrientation
        )
    }

    /**
     * Rebuilds every template from the fields and queues a redraw with postInvalidate. Besides the
     * paints, it may also change the text itself.
     */
    fun updatePaints() {
        //处理阴影
        shadowPaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            // The shadow template shares the outline width, so its FILL_AND_STROKE shape matches
            // the stroked text.
            strokeWidth = this@GameTextView.strokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL_AND_STROKE
        }
        // Both offsets must be positive here, which is stricter than hasShadowOffset().
        if (shadowDx > 0 && shadowDy > 0) {
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        } else {
            shadowPaint.clearShadowLayer()
        }
        strokePaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeWidth = this@GameTextView.strokeWidth
        }

        // With colors [red, blue] at [0, 1] and orientation 0, the outline runs from red at y=0 to
        // blue at y=lineHeight, and CLAMP keeps blue for every line below the first.
        if (!strokeColors.isNullOrEmpty() && strokeColors?.size == strokePositions?.size) {
            strokePaint.apply {
                shader = if (strokeOrientation == 0) {
                    LinearGradient(0f, 0f, 0f, lineHeight.toFloat(),
                        strokeColors!!.toIntArray(), strokePositions!!.toFloatArray(), Shader.TileMode.CLAMP)
                } else {
                    LinearGradient(0f, 0f, width.toFloat(), 0f,
                        strokeColors!!.toIntArray(), strokePositions!!.toFloatArray(), Shader.TileMode.CLAMP)
                }
            }
        } else {
            // A gradient whose two stops are the same color acts as a solid shader, which is
            // needed because withStrokePaint copies the shader but not the paint color.
            strokePaint.shader = LinearGradient(0f, 0f, 0f, lineHeight.toFloat(),
                strokeColor, strokeColor, Shader.TileMode.CLAMP)
        }

        strokePaint.apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            xfermode = this@GameTextView.xfermode
        }
        //stroke需要对齐
        if (strokeWidth != 0f && !text.endsWith(" ")) {
            text = text.padEnd(text.length + 1)
        }
        fillPaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }
        if (gradientColors.isNullOrEmpty() || gradientColors?.size != gradientPositions?.size) {
            fillPaint.shader = null
        } else {
            fillPaint.apply {
                shader = if (gradientOrientation == 0) {
                    LinearGradient(0f, 0f, 0f, lineHeight.toFloat(),
                        gradientColors!!.toIntArray(), gradientPositions!!.toFloatArray(), Shader.TileMode.CLAMP)
                } else {
                    LinearGradient(0f, 0f, width.toFloat(), 0f,
                        gradientColors!!.toIntArray(), gradientPositions!!.toFloatArray(), Shader.TileMode.CLAMP)
                }
            }
        }
        fillPaint.apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
        }
        strokePaint.xfermode = this.xfermode

        // 画线画笔
        diagonalPaint.apply {
            isAntiAlias = true   // 抗锯齿
            strokeWidth = diagonalWidth    // 线的宽度
            strokeCap = Paint.Cap.ROUND   // 定义线段断点形状为圆头
            color = diagonalColor // 线的颜色
            style = Paint.Style.STROKE    // 绘制空心
        }

        postInvalidate()
    }

    companion object
}
