package com.lanlatix.frame.ext

import android.graphics.Color
import androidx.annotation.ColorInt

/** Colour strings of effect texts ("#RRGGBB", "#AARRGGBB", names); text that doesn't parse is white. */
object ColorUtil {
    @ColorInt
    fun parseColor(color: String?): Int = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.WHITE
    }
}

@ColorInt
fun String?.color(): Int = ColorUtil.parseColor(this)
