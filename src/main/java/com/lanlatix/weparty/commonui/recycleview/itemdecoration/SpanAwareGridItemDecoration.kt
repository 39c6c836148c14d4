/*
 * Computes grid offsets like the plain modulo version, but takes column and row from the
 * GridLayoutManager's span size lookup. That way, items spanning several columns shift the later
 * columns correctly. Items whose layout params span the whole row get fixed side offsets. Without
 * a GridLayoutManager it falls back to position modulo and division by spanCount. The bottom extra
 * still finds the last row by raw position.
 */
package com.lanlatix.weparty.commonui.recycleview.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpanAwareGridItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val edgeSpacing: Int,
    private val includeEdge: Boolean,
    private val bottomExtraSpacing: Int = -1,
    private val topExtraSpacing: Int = -1,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemCount = state.itemCount
        val position = parent.getChildAdapterPosition(view)
        // With a grid layout, the span index is the item's starting span and the group index is
        // its row. For span 2 and sizes 2, 1, 1, position 0 is column 0 of group 0, and positions
        // 1 and 2 are columns 0 and 1 of group 1.
        val layoutManager = parent.layoutManager as? GridLayoutManager
        
        // 获取正确的 column 索引
        val column = layoutManager?.spanSizeLookup?.getSpanIndex(position, spanCount) ?: (position % spanCount)
        val spanGroupIndex = layoutManager?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: (position / spanCount)

        val isRtl = parent.layoutDirection == RecyclerView.LAYOUT_DIRECTION_RTL
        
        // 检查是否是 fullSpan 项
        val isFullSpan = view.layoutParams?.let {
            // Layout params of another type, or none at all, count as not full span.
            val lp = it as? GridLayoutManager.LayoutParams
            lp?.spanSize == spanCount
        } ?: false

        if (includeEdge) {
            // 计算左右间距
            var left = spacing - column * spacing / spanCount
            // With spacing 10 and span 2, position 1 in the example above gets 10/5 and position 2
            // gets 5/10.
            var right = (column + 1) * spacing / spanCount

            if (isRtl) {
                // right.also { right = left } returns the old right and assigns the old left to
                // right, swapping the two in one expression.
                left = right.also { right = left }
            }

            outRect.left = left
            outRect.right = right

            // 处理顶部间距
            if (spanGroupIndex == 0) { // 第一组
                outRect.top = edgeSpacing
            }

            // 处理底部间距
            outRect.bottom = edgeSpacing
            
            // 如果是 fullSpan 项，确保使用正确的间距
            if (isFullSpan) {
                // Full-span items skip the column math and get spacing on both sides, matching the
                // outer edges of the rows around them.
                outRect.left = spacing
                outRect.right = spacing
            }
        } else {
            // 计算左右间距
            var left = column * spacing / spanCount
            var right = spacing - (column + 1) * spacing / spanCount

            if (isRtl) {
                left = right.also { right = left }
            }

            outRect.left = left
            outRect.right = right

            // 处理顶部间距
            if (spanGroupIndex != 0) { // 不是第一组
                // Top gaps follow span groups, so all items in a row of mixed sizes share the same
                // top offset.
                outRect.top = edgeSpacing
            }
            
            // 如果是 fullSpan 项，不需要额外的间距
            if (isFullSpan) {
                // Without edges, full-span items cover the whole width with no side offsets.
                outRect.left = 0
                outRect.right = 0
            }
        }

        // 处理底部额外间距
        if (bottomExtraSpacing != -1) {
            val mod = if (itemCount % spanCount != 0) {
                itemCount % spanCount
            } else {
                spanCount
            }
            // The last row is measured in raw positions, not span groups: the same test as the
            // plain modulo version.
            if (itemCount - 1 - position < mod) {
                outRect.bottom += bottomExtraSpacing
            }
        }

        // 处理顶部额外间距
        if (topExtraSpacing != -1 && spanGroupIndex == 0) {
            // The top extra follows span group 0, so every item in the first row gets it, even
            // when a wide item shortens that row.
            outRect.top += topExtraSpacing
        }
    }
}
