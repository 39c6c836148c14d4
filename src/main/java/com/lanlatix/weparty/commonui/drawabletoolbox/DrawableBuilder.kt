package com.lanlatix.weparty.commonui.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a shape drawable (rectangle or oval) with a fill, a linear gradient, a solid or dashed
 * stroke and rounded corners. The last corner setting wins.
 */
class DrawableBuilder {
    private var shape = GradientDrawable.RECTANGLE
    private var solidColor: Int? = null
    private var gradient = false
    private var angle = 0
    private var startColor = 0
    private var endColor = 0
    private var strokeWidth = 0
    private var strokeColor = 0
    private var dashed = false
    private var dashGap = 0
    private var width = -1
    /** Top-left, top-right, bottom-right, bottom-left. */
    private val radii = FloatArray(4)

    fun shape(shape: Int) = apply { this.shape = shape }

    fun rectangle() = shape(GradientDrawable.RECTANGLE)

    fun oval() = shape(GradientDrawable.OVAL)

    /** Corners as round as the shape allows: GradientDrawable caps the radius at half a side. */
    fun rounded(rounded: Boolean = true) = apply { if (rounded) radii.fill(Float.MAX_VALUE) else radii.fill(0f) }

    fun cornerRadius(radius: Int) = apply { radii.fill(radius.toFloat()) }

    fun cornerRadiusTop(radius: Int) = apply { radii[0] = radius.toFloat(); radii[1] = radius.toFloat() }

    fun cornerRadiusBottom(radius: Int) = apply { radii[2] = radius.toFloat(); radii[3] = radius.toFloat() }

    fun cornerRadiusStart(radius: Int) = apply { radii[0] = radius.toFloat(); radii[3] = radius.toFloat() }

    fun cornerRadiusEnd(radius: Int) = apply { radii[1] = radius.toFloat(); radii[2] = radius.toFloat() }

    fun solidColor(color: Int) = apply { solidColor = color }

    fun fillColor(color: Int) = solidColor(color)

    fun gradient() = apply { gradient = true }

    /** The gradient angle in degrees, counter-clockwise from left-to-right, a multiple of 45. */
    fun angle(angle: Int) = apply { this.angle = angle }

    fun startColor(color: Int) = apply { startColor = color }

    fun endColor(color: Int) = apply { endColor = color }

    /** Draws a border, one pixel wide unless a width is set. */
    fun stroke() = apply { if (strokeWidth == 0) strokeWidth = 1 }

    fun strokeWidth(width: Int) = apply { strokeWidth = width }

    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun dashed(dashed: Boolean) = apply { this.dashed = dashed }

    fun dashColor(color: Int) = strokeColor(color)

    fun dashGap(gap: Int) = apply { dashGap = gap }

    /** The intrinsic size, both ways, e.g. a divider's thickness. */
    fun width(width: Int) = apply { this.width = width }

    fun build(): Drawable = GradientDrawable().apply {
        shape = this@DrawableBuilder.shape
        if (gradient) {
            orientation = orientationOf(angle)
            colors = intArrayOf(startColor, endColor)
        } else {
            solidColor?.let { setColor(it) }
        }
        if (strokeWidth > 0) {
            val dashWidth = if (dashed && dashGap > 0) strokeWidth * 3f else 0f
            setStroke(strokeWidth, strokeColor, dashWidth, if (dashed) dashGap.toFloat() else 0f)
        }
        cornerRadii = floatArrayOf(radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3])
        if (width >= 0) setSize(width, width)
    }

    private fun orientationOf(angle: Int): GradientDrawable.Orientation = when (((angle % 360) + 360) % 360) {
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        135 -> GradientDrawable.Orientation.BR_TL
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225 -> GradientDrawable.Orientation.TR_BL
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        315 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }
}
