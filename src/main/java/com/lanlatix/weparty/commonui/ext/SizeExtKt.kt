/*
 * Converts Int and Float sizes to pixels through ScreenUtils; every conversion passes its input to
 * dpToPx except floatToIntDp and scaleFloatDp, which use spToPx. Both ScreenUtils calls return
 * Int, so Float results are widened whole pixels. The property and plain-function forms below only
 * delegate to the extension functions.
 */
package com.lanlatix.weparty.commonui.ext

import com.lanlatix.frame.util.ScreenUtils

fun Int.scaleIntDp(): Int = ScreenUtils.dpToPx(this.toFloat())

fun Int.scaleIntPx(): Int = ScreenUtils.dpToPx(this.toFloat())

fun Int.intToFloatDp(): Float = ScreenUtils.dpToPx(this.toFloat()).toFloat()

fun Int.intToFloatPx(): Float = ScreenUtils.dpToPx(this.toFloat()).toFloat()

fun Float.floatToIntDp(): Int = ScreenUtils.spToPx(this)

fun Float.floatToIntPx(): Int = ScreenUtils.dpToPx(this.toFloat())

fun Float.scaleFloatDp(): Float = ScreenUtils.spToPx(this).toFloat()

fun Float.floatToFloatPx(): Float = ScreenUtils.dpToPx(this.toFloat()).toFloat()

// The same conversions for callers that read them as properties or pass the value in.

val Int.scaleIntDp: Int get() = scaleIntDp()
@JvmName("scaleIntDpOf")
fun scaleIntDp(value: Int): Int = value.scaleIntDp()

val Int.scaleIntPx: Int get() = scaleIntPx()
@JvmName("scaleIntPxOf")
fun scaleIntPx(value: Int): Int = value.scaleIntPx()

val Int.intToFloatDp: Float get() = intToFloatDp()
@JvmName("intToFloatDpOf")
fun intToFloatDp(value: Int): Float = value.intToFloatDp()

val Int.intToFloatPx: Float get() = intToFloatPx()

val Float.floatToIntPx: Int get() = floatToIntPx()
@JvmName("floatToIntPxOf")
fun floatToIntPx(value: Float): Int = value.floatToIntPx()

val Float.scaleFloatDp: Float get() = scaleFloatDp()
@JvmName("scaleFloatDpOf")
fun scaleFloatDp(value: Float): Float = value.scaleFloatDp()

val Float.floatToFloatPx: Float get() = floatToFloatPx()
@JvmName("floatToFloatPxOf")
fun floatToFloatPx(value: Float): Float = value.floatToFloatPx()
