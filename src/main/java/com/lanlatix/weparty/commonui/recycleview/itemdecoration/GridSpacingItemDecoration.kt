/*
 * Spreads a fixed spacing across grid columns using position modulo spanCount, treating every item
 * as one span. It can add extra space above the first row and below the last. includeEdge decides
 * whether the outer left and right edges also get spacing, and edgeSpacing sets the vertical gaps.
 * Span count and spacing can be changed after construction.
 */
package com.lanlatix.weparty.commonui.recycleview.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private var spanCount: Int,
    private var spacing: Int,
    private val edgeSpacing: Int,
    private val includeEdge: Boolean,
    private val bottomExtraSpacing: Int = -1,
    private val topExtraSpacing: Int = -1,
) : RecyclerView.ItemDecoration() {

    /**
     * Changes the value read by the next getItemOffsets call. Rows already laid out keep their
     * offsets until RecyclerView recomputes decorations, for example after
     * invalidateItemDecorations.
     */
    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemCount = state.itemCount

        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column

        var left: Int
        var right: Int

        val isRtl = parent.layoutDirection == RecyclerView.LAYOUT_DIRECTION_RTL

        if (includeEdge) {
            // For example, spacing 12 and three columns give 12/4, 8/8 and 4/12, so every inner
            // gap and both outer edges total 12.
            left = spacing - column * spacing / spanCount
            right = (column + 1) * spacing / spanCount

            if (isRtl) {
                val tmp = left
                left = right
                right = tmp
            }

            outRect.left = left
            outRect.right = right

            if (position < spanCount) { // top edge
                outRect.top = edgeSpacing
            }
            // Every item gets edgeSpacing below it, and the first row also gets it above, so rows
            // are separated by one edgeSpacing.
            outRect.bottom = edgeSpacing // item bottom
        } else {
            // For example, spacing 12 and three columns give 0/8, 4/4 and 8/0, so inner gaps total
            // 12 and the outer edges get none.
            left = column * spacing / spanCount
            right = spacing - (column + 1) * spacing / spanCount

            if (isRtl) {
                val tmp = left
                left = right
                right = tmp
            }

            outRect.left = left
            outRect.right = right
            if (position >= spanCount) {
                outRect.top = edgeSpacing // item top
            }
        }


        // A value of -1 switches off either extra.
        if (bottomExtraSpacing != -1) {
            // mod is the size of the last row. 7 items in 3 columns give 1, so only position 6
            // matches. 6 items give 3, so positions 3 to 5 match.
            val mod = if (itemCount % spanCount != 0) {
                itemCount % spanCount
            } else {
                spanCount
            }
            if (itemCount - 1 - position < mod) {
                outRect.bottom += bottomExtraSpacing
            }
        }

        if (topExtraSpacing != -1 && position < spanCount) {
            outRect.top += topExtraSpacing
        }
    }
}
