/*
 * Draws a filled circle split into equal pie sectors, one per partitionCount, and colors them by
 * cycling through a three-color palette. onSizeChanged sets center to the middle of the view.
 * onDraw moves the canvas origin there and turns it by -90 degrees so that the first sector starts
 * at the top. It then calls drawSector for each index in order, adding the sweep angle to the
 * start angle each time.
 */
package com.lanlatix.weparty.commonui.widget.roulette.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RoulettePanelView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {
    /**
     * Setting this triggers a redraw. Zero draws one full circle, and a negative count draws
     * nothing because repeat runs zero times.
     */
    var partitionCount = 0
        set(value) {
            field = value
            invalidate()
        }
    private var colors: List<Int>
    private var paint: Paint
    var center: Point
    private val arcBounds: RectF
    /**
     * Holds the color for each sector index and grows on first use. It does not shrink when
     * partitionCount drops.
     */
    private var colorCache = mutableListOf<Int>()

    companion object {
        private val sectorColors = listOf(
            Color.WHITE,
            Color.parseColor("#FFFFE2F4"),
            Color.parseColor("#FFFFF2F3")
        )
    }

    init {
        paint = Paint()
        colors = sectorColors
        center = Point(0, 0)
        arcBounds = RectF()
        initPaint()
    }

    private fun initPaint() {
        paint.color = colors[0]
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    private fun getEachPartitionDegree(): Float {
        // Gives the sweep per sector, for example 72 degrees for 5 partitions. A count of zero or
        // less gives 360, which is a whole circle.
        return if (partitionCount <= 0) 360F else 360F / partitionCount
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 必须要这么做才能按照圆的圆心为旋转的中心点
        canvas.translate(center.x.toFloat(), center.y.toFloat())
        canvas.rotate(-90F)
        // The radius is half the width for both axes, so the bounds form a square around the
        // origin, inset by each padding.
        val size = (width / 2).toFloat()
        arcBounds.set(-size + paddingLeft, -size + paddingTop, size - paddingRight, size - paddingBottom)
        if (partitionCount == 0) {
            drawSector(canvas, 0, getEachPartitionDegree())
        }else {
            // With 5 partitions the start angles are 0, 72, 144, 216 and 288, and the palette
            // indexes are 0, 1, 2, 0, 1.
            var startAngle = 0F
            repeat(partitionCount) { index ->
                drawSector(canvas, index, startAngle)
                startAngle += getEachPartitionDegree()
            }
        }

    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2
        center.y = h / 2
    }

    private fun drawSector(canvas: Canvas?, drawIndex: Int, startAngle: Float) {
        // When a new color is appended, its cache position matches drawIndex only because onDraw
        // requests indexes in order from 0.
        val cachedColor = if (drawIndex < colorCache.size) {
            colorCache[drawIndex]
        } else {
            val color = colors[drawIndex % colors.size]
            colorCache.add(color)
            color
        }
        paint.color = cachedColor
        canvas?.drawArc(
            arcBounds, startAngle, getEachPartitionDegree(),
            true, paint
        )
    }


}
