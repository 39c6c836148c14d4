/*
 * Draws one gradient bar behind a RecyclerView's items along its scroll axis, from the center of
 * adapter item 0 to the center of a focus item. onDraw clamps the focus into the adapter's range
 * and chooses the horizontal or vertical routine. Each routine scans the attached children for
 * both centers, falls back to padding edges for an item that is off screen, and replaces the
 * shared Paint's shader before drawing.
 */
package com.lanlatix.weparty.commonui.recycleview.itemdecoration

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

class GradientLineItemDecoration(
    @Px private val crossAxisOffset: Int,
    @Px private val strokeWidth: Int,
    @ColorInt private val startColor: Int,
    @ColorInt private val endColor: Int,
    private val orientation: Int = RecyclerView.VERTICAL,
    private val focusPosition: Int = Int.MAX_VALUE,
    @Px private val spacing: Int = 0
) : RecyclerView.ItemDecoration() {
    /**
     * Shared by both routines; only the shader changes per frame.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@GradientLineItemDecoration.strokeWidth.toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView, position: Int) {
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Adapter position of the first attached child, which tells whether an off-screen focus
        // lies before or after the visible items.
        val anchorPosition = parent.getChildAdapterPosition(parent.getChildAt(0))
        var anchorX: Float? = null
        var focusX: Float? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            val childCenter = (child.left + child.right) * 0.5f
            if (childPosition == 0) {
                anchorX = childCenter
            }
            if (childPosition == position) {
                focusX = childCenter
            }
        }
        val contentStart = parent.paddingLeft.toFloat()
        val contentEnd = (parent.width - parent.paddingRight).toFloat()

        // Without item 0 attached, the bar starts at the layout-start edge: the left padding, or
        // the right padding edge in RTL.
        val startX = anchorX ?: run {
            if (isRtl) contentEnd else contentStart
        }

        // In LTR with the first child at position 5, an unattached focus 2 ends the bar at the
        // left padding and an unattached focus 12 ends it at the right padding.
        val baseX = focusX ?: run {
            if (position < anchorPosition) {
                if (isRtl) contentEnd else contentStart
            } else {
                if (isRtl) contentStart else contentEnd
            }
        }

        // LTR example: item 0 centered at 60, focus at 300 and spacing 20 give a bar from 60 to
        // 320; RTL moves the end left instead.
        val stopX = if (spacing <= 0) {
            baseX
        } else {
            baseX + if (isRtl) -spacing else spacing
        }

        paint.shader = LinearGradient(
            startX, crossAxisOffset.toFloat(),
            stopX, crossAxisOffset.toFloat(),
            startColor, endColor,
            Shader.TileMode.CLAMP
        )

        // crossAxisOffset is the bar's y coordinate; the rectangle is strokeWidth tall with fixed
        // 40 px corners.
        val half = strokeWidth / 2f
        val roundRect = RectF(startX, crossAxisOffset - half, stopX, crossAxisOffset + half)
        c.drawRoundRect(roundRect, 40f, 40f, paint)
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView, position: Int) {
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // crossAxisOffset counts from the left edge, or from the right edge in RTL.
        val crossX = (if (isRtl) parent.width - crossAxisOffset else crossAxisOffset).toFloat()

        val anchorPosition = parent.getChildAdapterPosition(parent.getChildAt(0))
        var anchorY: Float? = null
        var focusY: Float? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            val childCenter = (child.top + child.bottom) * 0.5f
            if (childPosition == 0) {
                anchorY = childCenter
            }
            if (childPosition == position) {
                focusY = childCenter
            }
        }

        val contentStart = parent.paddingTop.toFloat()
        val contentEnd = (parent.height - parent.paddingBottom).toFloat()

        // Without item 0 attached, the bar starts at the top padding in either layout direction.
        val startY = anchorY ?: contentStart
        val baseEndY = focusY ?: if (position < anchorPosition) contentStart else contentEnd

        // Spacing is skipped once the focus position reaches childCount - 1: with six children
        // attached, a focus of 5 or more ends at its center or at the fallback edge.
        val endY = if (position >= parent.childCount - 1 || spacing <= 0) {
            baseEndY
        } else {
            baseEndY + spacing
        }

        paint.shader = LinearGradient(
            crossX, startY,
            crossX, endY,
            startColor, endColor,
            Shader.TileMode.CLAMP
        )

        val half = strokeWidth / 2f
        val roundRect = RectF(crossX - half, startY, crossX + half, endY)
        c.drawRoundRect(roundRect, 40f, 40f, paint)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // No adapter or no items means no bar.
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        if (itemCount == 0) {
            return
        }
        // The default Int.MAX_VALUE clamps to the last item, for example 9 of 10 items; a negative
        // focus becomes 0.
        val focus = focusPosition.coerceIn(0, itemCount - 1)

        // Orientation values other than HORIZONTAL and VERTICAL draw nothing.
        when (orientation) {
            RecyclerView.HORIZONTAL -> drawHorizontal(c, parent, focus)
            RecyclerView.VERTICAL -> drawVertical(c, parent, focus)
        }
    }
}
