/*
 * Adjusts how a TextView draws its text, either by replacing its typeface or by changing its Paint
 * directly; a shader or fake bold set on the paint stays until replaced.
 */
package com.lanlatix.weparty.commonui.ext

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.lanlatix.weparty.commonui.util.TypefaceLoader
import com.lanlatix.weparty.util.isCurrentLanguageDefault

fun TextView.applyVerticalGradient(colors: List<Int>, positions: List<Float>) {
    // The gradient spans only one line height from the top, so with CLAMP every line below the
    // first takes the last color.
    val height = lineHeight.toFloat()
    // colors and positions must have equal lengths, or LinearGradient throws.
    val gradient = LinearGradient(0F, 0F, 0F, height, colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP)
    paint.shader = gradient
}

fun TextView.resetTypeface() {
    typeface = Typeface.DEFAULT
}

fun TextView.setFakeBold() {
    paint.isFakeBoldText = true
}

fun TextView.applyAppFont() {
    // The current typeface is kept when the loader returns null.
    TypefaceLoader.loadTypeface(context, isCurrentLanguageDefault())?.let { typeface = it }
}

fun TextView.disableAccessibility() {
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
}

fun TextView.applyHorizontalGradient(colors: List<Int>, positions: List<Float>) {
    // Width is estimated as text size times character count, e.g. 14px text with 5 characters
    // gives 70px; glyphs beyond that clamp to the last color.
    val width = paint.textSize * text.length
    val gradient = LinearGradient(0F, 0F, width, 0F, colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP)
    paint.shader = gradient
}

fun TextView.setBoldTypeface() {
    typeface = Typeface.DEFAULT_BOLD
}
