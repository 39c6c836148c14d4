/*
 * Sets a view's margins to the margins it had when insets handling was registered, plus the
 * system-bar insets on the sides chosen in the constructor. It has the same signature as the block
 * taken by applySystemWindowInsets, and the padding argument is ignored.
 */
package com.lanlatix.frame.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

private class ApplySystemWindowInsetsMarginAction(
    private val applyLeft: Boolean,
    private val applyTop: Boolean,
    private val applyRight: Boolean,
    private val applyBottom: Boolean,
) : Function4<View, WindowInsetsCompat, PaddingBounds, MarginBounds, Unit> {

    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: PaddingBounds,
        margin: MarginBounds
    ) {
        val systemBarInsets = insets.getInsets(Type.systemBars())
        val left = if (applyLeft) systemBarInsets.left else 0
        val top = if (applyTop) systemBarInsets.top else 0
        val right = if (applyRight) systemBarInsets.right else 0
        val bottom = if (applyBottom) systemBarInsets.bottom else 0
        // Throws ClassCastException when the layout params are not MarginLayoutParams.
        val newLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Adding to the recorded margin instead of the current one keeps repeated dispatches from
        // stacking: a recorded 8 plus a top inset of 24 stays 32.
        newLayoutParams.leftMargin = margin.minX + left
        newLayoutParams.topMargin = margin.minY + top
        newLayoutParams.rightMargin = margin.maxX + right
        newLayoutParams.bottomMargin = margin.maxY + bottom
        view.layoutParams = newLayoutParams
    }
}
