/*
 * Sets a view's height to the top system-bar inset on every insets dispatch, ignoring the padding
 * and margin arguments.
 */
package com.lanlatix.frame.util

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

private object HeightToTopSystemWindowInsetsAction : Function4<View, WindowInsetsCompat, PaddingBounds, MarginBounds, Unit> {

    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: PaddingBounds,
        margin: MarginBounds
    ) {
        val systemBarInsets = insets.getInsets(Type.systemBars())
        val lp = view.layoutParams
        // Replaces any fixed or wrap height; with no top inset the view collapses to 0.
        lp.height = systemBarInsets.top
        view.layoutParams = lp
    }
}
