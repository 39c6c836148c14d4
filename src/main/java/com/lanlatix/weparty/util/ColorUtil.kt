/*
 * Colour helpers that first composite a possibly translucent colour over an optional background
 * and then measure it. luminance weights the RGB channels, and isLightColor thresholds that value.
 * dominantColor groups colours into HSV buckets and returns the average of the most frequent
 * bucket, blended with the runner-up when that one is close in count. blendWithBackground is the
 * shared first step for all of them.
 */
package com.lanlatix.weparty.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.annotation.Size

/**
 * 计算指定颜色在指定背景下的光照亮度
 * @param color 主色
 * @param background 背景色
 * @return 光照亮度
 */
fun luminance(@ColorInt color: Int, @ColorInt background: Int? = null): Float {
    // Channels are weighted as stored, with no linearisation; pure green gives 0.7152.
    val validColor = blendWithBackground(color, background)
    val r = Color.red(validColor) / 255f
    val g = Color.green(validColor) / 255f
    val b = Color.blue(validColor) / 255f
    // 0.2126 * R + 0.7152 * G + 0.0722 * B
    return 0.2126f * r + 0.7152f * g + 0.0722f * b
}
/**
 * 计算颜色列表中的主色
 * @param colors 颜色列表
 * @param background 背景色
 * @param minAlpha 最小透明度
 * @param hsvBucket HSV 分块
 * @return 主色
 */
@ColorInt
fun dominantColor(
    colors: IntArray,
    @ColorInt background: Int? = null,
    @IntRange(from = 0, to = 255) minAlpha: Int = 255,
    @Size(3) hsvBucket: IntArray = intArrayOf(72, 16, 16)
): Int? {
    // Each bucket count must lie in 1..1023 so that the packed key fits; any other count returns
    // null.
    if (hsvBucket.any { it !in 1 until (1 shl 10) }) {
        return null
    }
    // 统计颜色频次
    val colorCount = HashMap<Int, Pair<Int, FloatArray>>()
    // The shift is the bit length of the bucket count. For example, 16 needs 5 bits, which also
    // holds sbucket 16 when saturation is exactly 1.
    val satBucketShift = 32 - Integer.numberOfLeadingZeros(hsvBucket[1])
    val valBucketShift = 32 - Integer.numberOfLeadingZeros(hsvBucket[2])
    for (color in colors) {
        // 透明则在背景色下计算
        val validColor = blendWithBackground(color, background)
        val alpha = Color.alpha(validColor)
        // With a background, blending always yields alpha 255, so this filter only drops colours
        // when no background is given.
        if (alpha < minAlpha) {
            continue
        }
        // 转换为 HSV
        val hsv = FloatArray(3)
        Color.colorToHSV(validColor, hsv)
        val hbucket = (hsv[0] * hsvBucket[0] / 360).toInt()
        val sbucket = (hsv[1] * hsvBucket[1]).toInt()
        val vbucket = (hsv[2] * hsvBucket[2]).toInt()
        // to shift: hhhh.... ssssss vvvv
        val key = (hbucket shl (satBucketShift + valBucketShift)) or (sbucket shl valBucketShift) or vbucket
        // Each bucket keeps its member count and the running mean of its members' HSV; hue is
        // averaged arithmetically.
        val old = colorCount[key]?.let { (count, oldHsv) ->
            val newCount = count + 1
            val newHsv = FloatArray(3)
            for (i in 0 .. 2) {
                newHsv[i] = (oldHsv[i] * count + hsv[i]) / maxOf(1, count + 1)
            }
            newCount to newHsv
        }
        colorCount[key] = (old ?: (1 to hsv))
    }
    // 找次数最多的颜色
    val dominant = colorCount.maxByOrNull { (_, pair) ->
        val (count, _) = pair
        count
    }?.let { entry ->
        colorCount.remove(entry.key)
    } ?: return null
    // 找次数第二多的颜色
    val secondary = colorCount.maxByOrNull { (_, pair) ->
        pair.first
    }?.let { (_, pair) -> pair }
    val (dominantCount, dominantHsv) = dominant
    // The runner-up is mixed in when its count is at least half the leader's, using integer
    // division. Counts 9 and 4 pass because 9/2=4, and the HSV values are then weighted 9:4.
    return if (secondary != null && secondary.first >= dominantCount / 2) {
        // 两个颜色的计数和
        val total = dominantCount + secondary.first
        // 按比例混合两个颜色
        val newHsv = FloatArray(3)
        for (i in 0 .. 2) {
            newHsv[i] = (dominantHsv[i] * dominantCount + secondary.second[i] * secondary.first) / total
        }
        Color.HSVToColor(newHsv)
    } else {
        Color.HSVToColor(dominantHsv)
    }
}

/**
 * 判断颜色是否为浅色
 * @param color 颜色
 * @return 是否为浅色
 */
fun isLightColor(@ColorInt color: Int): Boolean {
    // The background is not passed here, so alpha is ignored and only RGB decides.
    return luminance(color) >= 0.45
}

/**
 * 获取颜色与背景色混合后的颜色
 * @param color 颜色
 * @param background 背景色
 * @return 混合后的颜色
 */
@ColorInt
fun blendWithBackground(@ColorInt color: Int, @ColorInt background: Int?): Int {
    if (background == null) {
        return color
    }
    // This is standard alpha compositing, truncated and fully opaque. Red 255 at alpha 128 over
    // black gives 255*0.502 → 128.
    val alphaRatio = Color.alpha(color) / 255f
    val red = (Color.red(color) * alphaRatio + Color.red(background) * (1 - alphaRatio)).toInt()
    val green = (Color.green(color) * alphaRatio + Color.green(background) * (1 - alphaRatio)).toInt()
    val blue = (Color.blue(color) * alphaRatio + Color.blue(background) * (1 - alphaRatio)).toInt()
    return Color.rgb(red, green, blue)
}
