/*
 * Sets a view's padding to the recorded values with the keyboard inset, optionally merged with the
 * system-bar inset, added to the bottom only.
 */
package com.lanlatix.frame.util

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

private class PaddingBottomImeSystemWindowInsetsAction(private val withNavigationHeight: Boolean): Function4<View, WindowInsetsCompat, PaddingBounds, MarginBounds, Unit> {
    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: PaddingBounds,
        margin: MarginBounds
    ) {
        // The merged query takes the larger value per side, so an open keyboard is not added to
        // the navigation bar height.
        val systemBarInsets = if (withNavigationHeight) {
            insets.getInsets(Type.systemBars() or Type.ime())
        } else {
            insets.getInsets(Type.ime())
        }
        view.setPadding(
            padding.minX,
            padding.minY,
            padding.maxX,
            padding.maxY + systemBarInsets.bottom,
        )
    }
}
