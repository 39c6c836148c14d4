/*
 * Computes grid item offsets from the span count and span sizes of the attached layout manager.
 * Each row shares one horizontal budget, so outer edges get sideEdgeSpacing and inner gaps come
 * from spacing. Full-span items get no offsets. The first items after the preceding full-span ones
 * get topEdgeSpacing and later rows get spacing, and the last row also gets bottomExtraSpacing.
 * Columns are counted from the position minus the number of full-span items before it.
 */
package com.lanlatix.weparty.commonui.recycleview.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridItemSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val topEdgeSpacing: Int,
    private val bottomExtraSpacing: Int,
    private val sideEdgeSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Views that are being removed or are not yet bound report NO_POSITION, so they keep the
        // all-zero rect set by super.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        var left: Int
        var right: Int
        // Local spanCount comes from the layout manager and shadows the constructor
        // value.
        val spanCount = getSpanCount(parent)
        val spanSize = getSpanSize(parent, position)
        val fullSpan = countFullSpanItems(parent, position)
        val posInGroup = position - fullSpan
        val column = posInGroup % spanCount // item column
        val isRtl = parent.layoutDirection == RecyclerView.LAYOUT_DIRECTION_RTL

        // Full-span rows leave the all-zero rect from super in place, so they reach both list
        // edges with no gap above or below.
        if (spanSize == spanCount) { // 全 span
            return
        }

        // Each item gets spaceSum / spanCount across both sides; e.g. side 4, two columns,
        // spacing 10: 18, so 4/5 and 5/4.
        val spaceSum = sideEdgeSpacing * 2 + (spanCount - 1) * spacing
        if (column == 0) {
            left = sideEdgeSpacing
            right = spaceSum / spanCount - sideEdgeSpacing
        } else if (column == spanCount - 1) {
            left = spaceSum / spanCount - sideEdgeSpacing
            right = sideEdgeSpacing
        } else {
            // Middle columns take what the left neighbour's right offset leaves of the gap. For
            // example, side 4, spacing 10 and three columns give spaceSum 28 and a share of 9, so
            // column 0 gets 4/5, column 1 gets 5/4 and column 2 gets 5/4.
            left = spacing - (spaceSum / spanCount - sideEdgeSpacing)
            right = spaceSum / spanCount - left
        }
        // In RTL, column 0 is drawn at the right edge, so the two side offsets swap.
        if (isRtl) {
            val t = left
            left = right
            right = t
        }
        outRect.left = left
        outRect.right = right

        // Only the first row gets topEdgeSpacing. Each later row gets spacing above it and nothing
        // below, so each pair of rows is separated once.
        if (posInGroup >= spanCount) {
            outRect.top = spacing
        } else {
            outRect.top = topEdgeSpacing // item top
        }

        // Ceiling division over the items left after removing the full-span ones counted before
        // this position. For example, 7 items, none full-span, span 3 gives (7 + 2) / 3 = 3 rows,
        // so position 6 (6 / 3 + 1 = 3) is in the last row.
        val rows = (state.itemCount - fullSpan + spanCount - 1) / spanCount

        // 判断是否为最后一行的条件
        val isLastRow = posInGroup / spanCount + 1 == rows
        if (isLastRow) {
            outRect.bottom += bottomExtraSpacing
        }
    }

    /**
     * Counts positions below the bound whose span size equals the span count. The bound passed in
     * is the current position, so the loop runs once per earlier item on every offset call.
     */
    private fun countFullSpanItems(view: RecyclerView, itemCount: Int): Int {
        var count = 0
        for (i in 0 until itemCount) {
            if (getSpanSize(view, i) == getSpanCount(view)) {
                count++
            }
        }
        return count
    }

    /**
     * Staggered grids treat every item as one span. Any other layout manager gets -1 here and -1
     * from getSpanCount, so every item passes the full-span check and gets zero offsets.
     */
    private fun getSpanSize(view: RecyclerView, position: Int): Int {
        return when (val layoutManager = view.layoutManager) {
            is GridLayoutManager -> layoutManager.spanSizeLookup.getSpanSize(position)
            is StaggeredGridLayoutManager -> 1
            else -> -1
        }
    }

    private fun getSpanCount(view: RecyclerView): Int {
        return when (val layoutManager = view.layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> -1
        }
    }

}
