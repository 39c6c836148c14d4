/*
 * Draws TextView text in up to three layered passes: a shadow, an outline stroke and a fill that
 * may be a linear gradient, calling the base onDraw once per pass. Settings come from XML
 * attributes at construction or from the public setters, and each change rebuilds three template
 * Paint objects in updatePaints. During a pass, one drawWith helper copies a template's settings
 * onto the view's own text paint, runs the base draw, then restores what it saved so settings
 * don't carry into the next pass. Size changes rebuild the templates because the gradients depend
 * on lineHeight and width.
 */
package com.lanlatix.weparty.commonui.text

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

open class WenextTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var strokeColor: Int = 0
    /**
     * Outline width in pixels; zero or less turns the stroke pass off through hasStroke.
     */
    private var strokeWidth: Float = 0.0f
    /**
     * The shadow is drawn only when both offsets are strictly positive, so dx 0 with dy 2 draws no
     * shadow at all.
     */
    private var shadowDx: Float = 0.0f
    private var shadowDy: Float = 0.0f
    private var shadowRadius: Float = 0.0f
    private var shadowColor: Int = 0
    /**
     * Parsed gradient stops. Null or empty means no gradient, and the count must equal
     * gradientPositions' count for the gradient to apply.
     */
    private var gradientColors: Array<Int>? = null
    private var gradientPositions: Array<Float>? = null
    /**
     * 0 gives a top-to-bottom gradient per line; any other value gives left-to-right across the
     * view width.
     */
    private var gradientOrientation: Int = 0

    /**
     * Template paints are never drawn with directly; the drawWith helpers copy their settings onto
     * the text paint.
     */
    private val gradientStrokePaint = Paint()
    private val shadowPaint = Paint()

    private val fillPaint = Paint()

    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    private val hasStroke: Boolean
        get() = strokeWidth > 0

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // No default style or style resource is applied; the TypedArray is recycled once all
        // values are read.
        val typedAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.WenextTextView, 0, 0)
        strokeColor =
            typedAttributes.getColor(R.styleable.WenextTextView_stroke_color, ResourceHelper.getColor(R.color.black))
        strokeWidth = typedAttributes.getDimension(R.styleable.WenextTextView_stroke_width, 0.0f)
        shadowDx = typedAttributes.getFloat(R.styleable.WenextTextView_shadow_dx, 0.0f)
        shadowDy = typedAttributes.getFloat(R.styleable.WenextTextView_shadow_dy, 0.0f)
        shadowRadius = typedAttributes.getFloat(R.styleable.WenextTextView_shadow_radius, 0.0f)
        shadowColor = typedAttributes.getColor(R.styleable.WenextTextView_shadow_color, ResourceHelper.getColor(R.color.black))
        // Both strings are comma-separated, for example colors "#FF0000,#0000FF" with positions
        // "0,1".
        val gradient = typedAttributes.getString(R.styleable.WenextTextView_gradient_colors)
        val position = typedAttributes.getString(R.styleable.WenextTextView_gradient_position)
        gradientOrientation =
            typedAttributes.getInt(R.styleable.WenextTextView_gradient_orientation, 0)
        if (gradient != null && position != null) {
            // dropLastWhile removes only trailing empty pieces, so "#FF0000,#0000FF," still yields
            // two colors, while an empty piece in the middle stays and reaches parseColor.
            val gradientColors = gradient.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val gradientPositions = position.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Mismatched or empty lists leave the gradient unset and the text color unchanged, so
            // both attributes are ignored.
            if (gradientColors.isNotEmpty() && gradientColors.size == gradientPositions.size) {
                this.gradientColors = gradientColors.map {
                    // parseColor throws IllegalArgumentException on an unrecognized color and
                    // toFloat throws NumberFormatException on a bad position, either of which ends
                    // construction.
                    Color.parseColor(it)
                }.toTypedArray()
                this.gradientPositions =  gradientPositions.map {
                    it.toFloat()
                }.toTypedArray()
                // With a shader on the paint only the color's alpha still applies, so opaque white
                // lets the gradient show at full strength.
                setTextColor(Color.WHITE)
            }
        }
        typedAttributes.recycle()
        // Runs after every field is read because each paint is built from them.
        updatePaints()
    }

    private fun updatePaints() {
        shadowPaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeWidth = this@WenextTextView.strokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL_AND_STROKE
            // Same strictly-positive test as hasShadowOffset, so the template and the draw pass
            // agree on when a shadow exists.
            if (shadowDx > 0 && shadowDy > 0) {
                setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            } else {
                clearShadowLayer()
            }
        }

        gradientStrokePaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeWidth = this@WenextTextView.strokeWidth
            // A gradient from strokeColor to itself acts as a solid color carried in the shader,
            // which takes the place of the text color's RGB during the stroke pass.
            shader = LinearGradient(0f, 0f, 0f, lineHeight.toFloat(), strokeColor, strokeColor, Shader.TileMode.CLAMP)
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            xfermode = this@WenextTextView.xfermode
        }

        // Local copies let the compiler smart-cast the mutable nullable fields.
        val gradientColors = gradientColors
        val gradientPositions = gradientPositions

        fillPaint.apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            shader = if (gradientColors != null && gradientPositions != null &&
                gradientColors.isNotEmpty() && gradientColors.size == gradientPositions.size
            ) {
                // Vertical case spans one lineHeight and repeats, so with lineHeight 60 each
                // 60-pixel band restarts the gradient and every line gets the same coloring.
                if (gradientOrientation == 0) {
                    LinearGradient(
                        0f,
                        0f,
                        0f,
                        lineHeight.toFloat(),
                        gradientColors.toIntArray(),
                        gradientPositions.toFloatArray(),
                        Shader.TileMode.REPEAT
                    )
                } else {
                    // Horizontal case spans the current width and clamps; before layout width is
                    // 0, which is why onSizeChanged rebuilds the paints.
                    LinearGradient(
                        0f,
                        0f,
                        width.toFloat(),
                        0f,
                        gradientColors.toIntArray(),
                        gradientPositions.toFloatArray(),
                        Shader.TileMode.CLAMP
                    )
                }
            } else {
                null
            }
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
        }

        gradientStrokePaint.xfermode = xfermode

        // postInvalidate works from the constructor or any thread and schedules a redraw with the
        // new paints.
        postInvalidate()
    }


    /**
     * Same condition updatePaints uses to give fillPaint a shader, so true here means the fill
     * pass has one.
     */
    private fun hasGradient(): Boolean {
        val gradientColors = gradientColors
        val gradientPositions = gradientPositions
        return gradientColors != null && gradientPositions != null &&
            gradientColors.isNotEmpty() && gradientColors.size == gradientPositions.size
    }

    private fun hasShadowOffset(): Boolean {
        return shadowDx > 0 && shadowDy > 0
    }

    // Temporarily applies the fill paint's settings to the text paint while the block draws.
    private fun drawWithFillPaint(block: () -> Unit) {
        // Every property changed below is saved first, because the text paint is shared by all
        // passes and the next pass must start from the original settings.
        val isAntiAlias = paint.isAntiAlias
        val isDither = paint.isDither
        val isFilterBitmap = paint.isFilterBitmap
        val shader = paint.shader
        val strokeJoin = paint.strokeJoin
        val strokeCap = paint.strokeCap
        val style = paint.style

        paint.isAntiAlias = fillPaint.isAntiAlias
        paint.isDither = fillPaint.isDither
        paint.isFilterBitmap = fillPaint.isFilterBitmap
        paint.shader = fillPaint.shader
        paint.strokeJoin = fillPaint.strokeJoin
        paint.strokeCap = fillPaint.strokeCap
        paint.style = fillPaint.style

        block()

        paint.isAntiAlias = isAntiAlias
        paint.isDither = isDither
        paint.isFilterBitmap = isFilterBitmap
        paint.shader = shader
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
    }

    /**
     * Shadow pass uses FILL_AND_STROKE at the stroke width so the shadow follows the outlined
     * glyph shape. The shadow layer comes straight from the fields, the shader is left as it is,
     * and afterwards the layer is cleared rather than restored, leaving the paint with none.
     */
    private fun drawWithShadowPaint(block: () -> Unit) {
        val isAntiAlias = paint.isAntiAlias
        val isDither = paint.isDither
        val isFilterBitmap = paint.isFilterBitmap
        val strokeWidth = paint.strokeWidth
        val color = textColors
        val strokeJoin = paint.strokeJoin
        val strokeCap = paint.strokeCap
        val style = paint.style

        paint.isAntiAlias = shadowPaint.isAntiAlias
        paint.isDither = shadowPaint.isDither
        paint.isFilterBitmap = shadowPaint.isFilterBitmap
        paint.strokeWidth = shadowPaint.strokeWidth
        paint.strokeJoin = shadowPaint.strokeJoin
        paint.strokeCap = shadowPaint.strokeCap
        paint.style = shadowPaint.style
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

        block()

        paint.isAntiAlias = isAntiAlias
        paint.isDither = isDither
        paint.isFilterBitmap = isFilterBitmap
        paint.strokeWidth = strokeWidth
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
        paint.clearShadowLayer()
    }

    /**
     * Stroke pass draws only glyph outlines, colored by the template's single-color shader.
     */
    private fun drawWithStrokePaint(block: () -> Unit) {
        val isAntiAlias = paint.isAntiAlias
        val isDither = paint.isDither
        val isFilterBitmap = paint.isFilterBitmap
        val strokeWidth = paint.strokeWidth
        val shader = paint.shader
        val strokeJoin = paint.strokeJoin
        val strokeCap = paint.strokeCap
        val style = paint.style

        paint.isAntiAlias = gradientStrokePaint.isAntiAlias
        paint.isDither = gradientStrokePaint.isDither
        paint.isFilterBitmap = gradientStrokePaint.isFilterBitmap
        paint.strokeWidth = gradientStrokePaint.strokeWidth
        paint.shader = gradientStrokePaint.shader
        paint.strokeJoin = gradientStrokePaint.strokeJoin
        paint.strokeCap = gradientStrokePaint.strokeCap
        paint.style = gradientStrokePaint.style

        block()

        paint.isAntiAlias = isAntiAlias
        paint.isDither = isDither
        paint.isFilterBitmap = isFilterBitmap
        paint.strokeWidth = strokeWidth
        paint.shader = shader
        paint.strokeJoin = strokeJoin
        paint.strokeCap = strokeCap
        paint.style = style
        paint.clearShadowLayer()
    }

    // Draws the shadow pass, then the stroke pass, then the text fill on top.
    public override fun onDraw(canvas: Canvas) {
        // Order matters: each pass paints over the last, so the fill hides the inner half of the
        // centered stroke and the shadow lies beneath both.
        if (hasShadowOffset()) {
            drawWithShadowPaint {
                super.onDraw(canvas)
            }
        }
        if (hasStroke) {
            drawWithStrokePaint {
                super.onDraw(canvas)
            }
        }
        if (hasGradient()) {
            drawWithFillPaint {
                super.onDraw(canvas)
            }
        } else {
            // Without a gradient the base draw paints with the text color as usual.
            super.onDraw(canvas)
        }
    }

    /**
     * Reapplying current settings makes updatePaints rebuild the shaders with the new lineHeight
     * and width. A null gradient is passed as empty lists, which stores empty arrays, and
     * hasGradient stays false for those.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setStroke(strokeColor, strokeWidth)
        setVerticalLinearGradient(gradientColors?.toList() ?: emptyList(), gradientPositions?.toList() ?: emptyList())
    }

    /**
     * Changes only the stroke and shadow colors; stroke width and shadow offsets keep their
     * values.
     */
    fun setColors(color: Int, shadowColor: Int) {
        strokeColor = color
        this.shadowColor = shadowColor
        updatePaints()
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        shadowRadius = radius
        shadowDx = dx
        shadowDy = dy
        shadowColor = color
        updatePaints()
    }

    /**
     * Overloads TextView.setShadowLayer with a color string and stores the shadow for the custom
     * pass through setShadow; parseColor throws IllegalArgumentException on an unrecognized
     * string.
     */
    fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: String) {
        setShadow(radius, dx, dy, Color.parseColor(color))
    }

    /**
     * A width of 0 turns the stroke pass off.
     */
    fun setStroke(color: Int, width: Float) {
        strokeColor = color
        strokeWidth = width
        updatePaints()
    }

    /**
     * Direction still follows gradientOrientation. Empty lists or lists of different lengths leave
     * the fill without a shader, and unlike the XML path the text color is not changed here.
     */
    fun setVerticalLinearGradient(colors: List<Int>, positions: List<Float>) {
        this.gradientColors = colors.toTypedArray()
        this.gradientPositions = positions.toTypedArray()
        updatePaints()
    }
}
