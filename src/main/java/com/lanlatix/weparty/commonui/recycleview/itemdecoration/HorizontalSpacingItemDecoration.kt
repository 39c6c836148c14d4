/*
 * Gives horizontally laid-out items half the spacing on each side, plus custom outer spacing on
 * the first and last items, all converted from dp to pixels. When ScreenUtils.isLargeLayout() is
 * true, the first item's edge spacing goes on its right and the last item's on its left, the
 * mirror of the default case.
 */
package com.lanlatix.weparty.commonui.recycleview.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanlatix.frame.util.ScreenUtils

class HorizontalSpacingItemDecoration(spacingDp: Float, private val startEdge: Float, private val endEdge: Float) : RecyclerView.ItemDecoration() {
    /**
     * Converted once at construction, while the edge values are converted on every offset call.
     */
    private val spacing = ScreenUtils.dpToPx(spacingDp)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // Needs an adapter to be attached. The item total comes from the adapter, not from state.
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        if (ScreenUtils.isLargeLayout()) {
            // Position 0 is matched first, so in a one-item list that item gets startEdge and half
            // spacing but never endEdge.
            when (pos) {
                0 -> {
                    outRect.right = ScreenUtils.dpToPx(startEdge)
                    outRect.left = spacing / 2
                }
                itemCount - 1 -> {
                    outRect.right = spacing / 2
                    outRect.left = ScreenUtils.dpToPx(endEdge)
                }
                else -> {
                    // Two neighbours each add spacing / 2, so a 15 px spacing becomes 7 px per
                    // side and a 14 px gap.
                    outRect.right = spacing / 2
                    outRect.left = spacing / 2
                }
            }
        } else {
            when (pos) {
                0 -> {
                    outRect.left = ScreenUtils.dpToPx(startEdge)
                    outRect.right = spacing / 2
                }
                itemCount - 1 -> {
                    outRect.left = spacing / 2
                    outRect.right = ScreenUtils.dpToPx(endEdge)
                }
                else -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                }
            }
        }
    }
}
