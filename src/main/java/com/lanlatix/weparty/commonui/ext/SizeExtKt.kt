package com.lanlatix.weparty.commonui.ext

import com.lanlatix.frame.util.ScreenUtils

fun Int.scaleIntDp(): Int = ScreenUtils.dpToPx(this)

fun Int.scaleIntPx(): Int = ScreenUtils.dpToPx(this)

fun Int.intToFloatDp(): Float = ScreenUtils.dpToPx(this).toFloat()

fun Int.intToFloatPx(): Float = ScreenUtils.dpToPx(this).toFloat()

/**
 * This goes through the sp scale, so the result follows the user's font size setting.
 */
fun Float.floatToIntDp(): Int = ScreenUtils.spToPx(this)

fun Float.floatToIntPx(): Int = ScreenUtils.dpToPx(this)

fun Float.scaleFloatDp(): Float = ScreenUtils.spToPx(this).toFloat()

fun Float.floatToFloatPx(): Float = ScreenUtils.dpToPx(this).toFloat()
