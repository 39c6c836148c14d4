/*
 * Cuts a bitmap into a circle and rings it with a solid border. The result is a new ARGB_8888
 * bitmap, or null when the source is already recycled.
 */
package com.lanlatix.weparty.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

/**
 * 圆形位图工具类
 */
object CircleBitmapUtil {
    /**
     * 创建一个带边框的圆形位图
     *
     * @param bitmap 原始位图
     * @param borderWidth 边框宽度(像素)
     * @param borderColor 边框颜色
     * @return 带边框的圆形位图
     */
    @JvmStatic
    fun createCircleBitmapWithBorder(
        bitmap: Bitmap,
        borderWidth: Int,
        borderColor: Int
    ): Bitmap? {
        if (bitmap.isRecycled) return null

        // 新位图尺寸需要加上边框的宽度
        val targetWidth = bitmap.width + borderWidth
        val targetHeight = bitmap.height + borderWidth
        
        // The canvas grows by borderWidth in total, not on each side. A 100x100 source with border
        // 10 becomes 110x110, with centre 55 and radius 55.
        val output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        
        // With CLAMP tiling the source is drawn from the top-left corner, and its edge pixels
        // repeat into the extra right and bottom strip.
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint().apply {
            isAntiAlias = true
            this.shader = shader
        }
        
        val canvas = Canvas(output)

        // 计算圆心和半径，需要考虑边框宽度
        val radius = if (targetWidth > targetHeight) targetHeight / 2f else targetWidth / 2f
        val centerX = (targetWidth / 2).toFloat()
        val centerY = (targetHeight / 2).toFloat()
        
        // 绘制圆形图片
        canvas.drawCircle(centerX, centerY, radius, paint)
        
        // 绘制边框
        paint.apply {
            // The shader is cleared so the ring draws in flat borderColor rather than image
            // pixels.
            this.shader = null
            this.style = Paint.Style.STROKE
            this.color = borderColor
            this.strokeWidth = borderWidth.toFloat()
        }
        // The stroke is centred on radius - borderWidth/2, using integer division. With border 10
        // it spans 45..55 and stays inside the canvas.
        canvas.drawCircle(centerX, centerY, radius - borderWidth / 2, paint)
        
        return output
    }
}
