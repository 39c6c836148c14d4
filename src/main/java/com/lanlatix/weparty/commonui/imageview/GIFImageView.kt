/*
 * Draws a NetworkImageView through a clip path that is rebuilt on each measure, so the image takes
 * the circle or rounded corners set in the hierarchy's rounding params.
 */
package com.lanlatix.weparty.commonui.imageview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.lanlatix.frame.image.view.NetworkImageView

/**
 * 支持网络GIF，支持圆角
 */
open class GIFImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NetworkImageView(context, attrs, defStyleAttr) {

    private var shapeClipPath: Path? = null

    override fun onDraw(canvas: Canvas) {
        // Clipping happens before super draws, so everything the parent paints is limited to the
        // shape built in onMeasure.
        shapeClipPath?.let {
            canvas.clipPath(it)
        }
        canvas.save()
        super.onDraw(canvas)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (shapeClipPath == null) {
            shapeClipPath = Path()
        }
        shapeClipPath?.reset()
        // Without circle rounding, the corners come from cornersRadii, the eight x/y radii that
        // Path.addRoundRect expects.
        if (hierarchy?.roundingParams?.roundAsCircle != true) {
            val radii = hierarchy?.roundingParams?.cornersRadii
            val rect = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
            if (radii != null) {
                shapeClipPath?.addRoundRect(rect, radii, Path.Direction.CW)
            }
        }
        if (hierarchy?.roundingParams?.roundAsCircle == true) {
            // The radius is half the shorter side, centred in the view: a 200x100 view gets radius
            // 50 at (100, 50).
            val minNum = if (measuredHeight > measuredWidth) measuredWidth else measuredHeight
            val radius = minNum / 2
            this.shapeClipPath?.addCircle(measuredWidth / 2f, measuredHeight / 2f, radius.toFloat(), Path.Direction.CW)
        }
    }

}
