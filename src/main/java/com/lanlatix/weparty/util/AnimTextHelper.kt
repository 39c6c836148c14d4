/*
 * Overlays a single-line, gold-gradient marquee caption on a WeAnimView and sizes it to the
 * animation's current width. showAnimatedText works only when the animation's parent is a
 * ConstraintLayout. It reuses or creates the caption view, scales reference sizes by the ratio of
 * the real width to a reference width, and derives stroke and shadow from the scaled font size. It
 * then rewrites the caption's constraints, either centred vertically with a start margin (large)
 * or centred horizontally with a top margin (small).
 */
package com.lanlatix.weparty.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lanlatix.frame.effect.view.WeAnimView
import com.lanlatix.weparty.commonui.game.GameTextView

private fun getOrCreateGradientText(anim: WeAnimView, layout: ConstraintLayout): GameTextView {
    // The caption is tagged with the animation's id, so a later call for the same animation finds
    // and restyles the existing view instead of adding a second one.
    val tag = anim.id
    (layout.findViewWithTag<View>(tag) as? GameTextView)?.let { return it }

    val context = anim.context
    val textView = GameTextView(context).apply {
        id = View.generateViewId()
        setTag(tag)

        gravity = Gravity.CENTER
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
        setHorizontallyScrolling(true)
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(Color.WHITE)

        setGradient(
            listOf(
                Color.parseColor("#FDF8DB"),
                Color.parseColor("#FDF8DB"),
                Color.parseColor("#DFB033")
            ),
            listOf(0f, 0.3f, 1f)
        )
    }
    // A width of 0 means match-constraint in ConstraintLayout; the real width is set afterwards by
    // constrainWidth in applyConstraints.
    layout.addView(
        textView,
        ConstraintLayout.LayoutParams(
            0,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    )
    return textView
}

fun WeAnimView.showAnimatedText(text: String, large: Boolean) {
    val layout = parent as? ConstraintLayout ?: return
    val textView = getOrCreateGradientText(this@showAnimatedText, layout)
    textView.text = text

    // Reference sizes for each mode, all scaled by the same width ratio below.
    val refW = if (large) 500f else 300f
    val refH = if (large) 320f else 160f
    val refFont = if (large) 50f else 30f
    val refEnd = if (large) 120f else 64f
    val refTop = if (large) 25f else 218f

    // Before layout the width is 0, so the reference width is used and the ratio is 1. For
    // example, large with width 1000 gives ratio 2, caption width 320*2=640, font 50*2*0.95=95px
    // and start margin 240.
    val wAnim = width.takeIf { it > 0 }?.toFloat() ?: refW
    val ratioX = wAnim / refW

    val targetW = (refH * ratioX).toInt().coerceAtLeast(1)
    val targetFont = (refFont * ratioX * 0.95f).coerceAtLeast(1f)
    val paddingEnd = (refEnd * ratioX).toInt()
    val paddingTop = (refTop * ratioX).toInt()

    textView.apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, targetFont)
        // Stroke is 6% of the font size; the shadow drops 2% and blurs 4%, in half-transparent
        // black.
        setStroke(
            color = Color.parseColor("#4B0000"),
            width = targetFont * 0.06f
        )
        setShadow(
            dx = 0f,
            dy = targetFont * 0.02f,
            radius = targetFont * 0.04f,
            color = 0x80000000.toInt()
        )
    }

    applyConstraints(
        anim = this@showAnimatedText,
        layout = layout,
        textView = textView,
        targetW = targetW,
        paddingEnd = paddingEnd,
        paddingTop = paddingTop,
        large = large
    )
}

private fun applyConstraints(
    anim: WeAnimView,
    layout: ConstraintLayout,
    textView: GameTextView,
    targetW: Int,
    paddingEnd: Int,
    paddingTop: Int,
    large: Boolean
) {
    // Cloning keeps every other child's existing constraints, so applyTo changes only the
    // caption's.
    val constraintSet = ConstraintSet()
    constraintSet.clone(layout)


    // Large mode pins top and bottom to the animation, which centres the caption vertically, and
    // offsets its start by paddingEnd. Small mode offsets the top by paddingTop and centres the
    // caption horizontally between start and end.
    if (large) {
        constraintSet.connect(textView.id, ConstraintSet.TOP, anim.id, ConstraintSet.TOP)
        constraintSet.connect(textView.id, ConstraintSet.BOTTOM, anim.id, ConstraintSet.BOTTOM)
        constraintSet.connect(textView.id, ConstraintSet.START, anim.id, ConstraintSet.START, paddingEnd)
    } else {
        constraintSet.connect(textView.id, ConstraintSet.TOP, anim.id, ConstraintSet.TOP, paddingTop)
        constraintSet.connect(textView.id, ConstraintSet.START, anim.id, ConstraintSet.START)
        constraintSet.connect(textView.id, ConstraintSet.END, anim.id, ConstraintSet.END)
    }

    constraintSet.constrainHeight(textView.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    constraintSet.constrainWidth(textView.id, targetW)


    constraintSet.applyTo(layout)
}
