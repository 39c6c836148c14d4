/*
 * Sets a view's height to the bottom system-bar inset on every insets dispatch; the padding and
 * margin arguments are unused.
 */
package com.lanlatix.frame.util

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

private object HeightToBottomSystemWindowInsetsAction : Function4<View, WindowInsetsCompat, PaddingBounds, MarginBounds, Unit> {
    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: PaddingBounds,
        margin: MarginBounds
    ) {
        val systemBarInsets = insets.getInsets(Type.systemBars())
        val lp = view.layoutParams
        // Replaces any fixed or wrap height; a bottom inset of 0 gives the view zero height.
        lp.height = systemBarInsets.bottom
        view.layoutParams = lp
    }
}
