/*
 * Estimates a bitmap's pixel memory as width times height times two bytes for RGB_565 or four for
 * any other config, so a 100 by 50 RGB_565 bitmap gives 10000; a null or recycled bitmap gives 0.
 */
package svga.support

import android.graphics.Bitmap
import com.lanlatix.frame.base.AppBase

private const val FOUR_BYTES_PER_PIXEL: Long = 4
private const val TWO_BYTES_PER_PIXEL: Long = 2

/**
 * 计算Bitmap占用内存大小.
 */
fun calculateBitmapSize(bitmap: Bitmap?): Long {
    if (bitmap == null || bitmap.isRecycled) {
        return 0
    }

    // Widening to Long before multiplying keeps large dimensions from overflowing Int.
    val pixelCount = bitmap.width.toLong() * bitmap.height
    try {
        return when (bitmap.config) {
            Bitmap.Config.RGB_565 -> pixelCount * TWO_BYTES_PER_PIXEL
            Bitmap.Config.ARGB_8888 -> pixelCount * FOUR_BYTES_PER_PIXEL
            else -> pixelCount * FOUR_BYTES_PER_PIXEL
        }
    } catch (exception: Exception) {
        AppBase.instance.apply {
            if (isDebug) {
                logger.d("[SVGA]_memory_checker", "calcBitmapRamSize, bitmap.config throw ${exception.message}")
            }
        }
        return pixelCount * FOUR_BYTES_PER_PIXEL
    }
}
