/*
 * Stops a RecyclerView from showing any over-scroll edge effect.
 */
package com.lanlatix.weparty.commonui.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.disableOverScroll() {
    overScrollMode = View.OVER_SCROLL_NEVER
}
