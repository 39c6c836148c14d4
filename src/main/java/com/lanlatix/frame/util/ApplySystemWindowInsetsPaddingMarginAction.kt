/*
 * Applies system-bar insets to a view's padding and margins in one pass, as a block for
 * applySystemWindowInsets. Each side is switched on separately for padding and for margins. Both
 * start from the bounds recorded when the listener was set, so a later dispatch replaces the
 * earlier result instead of adding to it.
 */
package com.lanlatix.frame.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

private class ApplySystemWindowInsetsPaddingMarginAction(
    private val applyLeftPadding: Boolean,
    private val applyTopPadding: Boolean,
    private val applyRightPadding: Boolean,
    private val applyBottomPadding: Boolean,

    private val applyLeftMargin: Boolean,
    private val applyTopMargin: Boolean,
    private val applyRightMargin: Boolean,
    private val applyBottomMargin: Boolean,
) : Function4<View, WindowInsetsCompat, PaddingBounds, MarginBounds, Unit> {

    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: PaddingBounds,
        margin: MarginBounds,
    ) {
        val systemBarInsets = insets.getInsets(Type.systemBars())
        // A side enabled for both padding and margin gets the inset twice in total: a top inset of
        // 24 adds 24 to the padding and another 24 to the margin.
        view.setPadding(
            padding.minX + if (applyLeftPadding) systemBarInsets.left else 0,
            padding.minY + if (applyTopPadding) systemBarInsets.top else 0,
            padding.maxX + if (applyRightPadding) systemBarInsets.right else 0,
            padding.maxY + if (applyBottomPadding) systemBarInsets.bottom else 0,
        )

        val left = if (applyLeftMargin) systemBarInsets.left else 0
        val top = if (applyTopMargin) systemBarInsets.top else 0
        val right = if (applyRightMargin) systemBarInsets.right else 0
        val bottom = if (applyBottomMargin) systemBarInsets.bottom else 0

        // Throws ClassCastException unless the layout params are MarginLayoutParams; reassigning
        // them below requests a new layout.
        val newLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        newLayoutParams.leftMargin = margin.minX + left
        newLayoutParams.topMargin = margin.minY + top
        newLayoutParams.rightMargin = margin.maxX + right
        newLayoutParams.bottomMargin = margin.maxY + bottom
        view.layoutParams = newLayoutParams
    }
}
