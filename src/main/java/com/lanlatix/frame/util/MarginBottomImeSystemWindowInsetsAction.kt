/*
 * Keeps a view's bottom margin at its recorded value plus the keyboard inset, optionally merged
 * with the system-bar inset. The other margins and the padding argument are left alone.
 */
package com.lanlatix.frame.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

private class MarginBottomImeSystemWindowInsetsAction(private val withNavigationHeight: Boolean): Function4<View, WindowInsetsCompat, PaddingBounds, MarginBounds, Unit> {
    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: PaddingBounds,
        margin: MarginBounds
    ) {
        // With both types the larger bottom value wins: with the keyboard hidden and a 48
        // navigation bar this gives 48, or 0 without the flag.
        val systemBarInsets =  if (withNavigationHeight) {
            insets.getInsets(Type.systemBars() or Type.ime())
        } else {
            insets.getInsets(Type.ime())
        }
        val bottom = systemBarInsets.bottom
        val newLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        newLayoutParams.bottomMargin = margin.maxY + bottom
        view.layoutParams = newLayoutParams
    }
}
