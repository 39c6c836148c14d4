/*
 * Draws an aim marker as four concentric circles: a white disc filling the view, a dark 40dp disc,
 * a red 20dp disc and a dark outline.
 */
package com.lanlatix.frame.debug.circleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lanlatix.frame.util.ScreenUtils

internal class AimCircleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  /**
   * One anti-aliased Paint is reused for every circle, so style and colour are set before each
   * draw.
   */
  private val paint = Paint().apply {
    isAntiAlias = true
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    drawAim(canvas, paint)
  }

  /**
   * 绘制瞄准镜
   *
   * @param canvas 画布
   * @param paint 画笔
   */
  private fun drawAim(canvas: Canvas, paint: Paint) {
    // Centre and radius all come from width, so the marker fills a square of width size; for
    // example, width 200 gives centre (100,100) and radius 100.
    val centerX = width / 2f
    val centerY = width / 2f
    val radius = width / 2f


    paint.style = Paint.Style.FILL
    paint.color = Color.parseColor("#FFFFFFFF")
    canvas.drawCircle(centerX, centerY, radius, paint)

    val blackCircleRadius = ScreenUtils.dpToPx(40f) / 2f
    paint.color = Color.parseColor("#FF1B203E")
    canvas.drawCircle(centerX, centerY, blackCircleRadius, paint)

    val redCircleRadius = ScreenUtils.dpToPx(20f) / 2f
    paint.color = Color.parseColor("#FFEB4746")
    canvas.drawCircle(centerX, centerY, redCircleRadius, paint)

    val outerBorderRadius = width / 2f
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = 4f
    paint.color = Color.parseColor("#FF1B203E")
    // A 4px stroke is centred on its path, so shrinking the radius by 2 keeps it inside the view:
    // a radius of 98 paints from 96 to 100.
    canvas.drawCircle(centerX, centerY, outerBorderRadius - 2, paint)
  }

}
