/*
 * Lays out every adapter item at once as a fixed, non-scrolling grid of spanCount equal-width
 * columns across the RecyclerView's width. If the item count isn't a multiple of spanCount, the
 * first row holds only the remainder and is centered; later rows are full and start at the left
 * edge. onLayoutChildren scraps the attached views, rebuilds the grid from position 0, then
 * recycles whatever scrap was not reused.
 */
package com.lanlatix.weparty.commonui.recycleview.layoutmanager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 设定居中对齐的 LayoutManager，可实现居中宫格
 */
class CenterGridLayoutManger(private val spanCount: Int): RecyclerView.LayoutManager() {
    private val orientationHelper: OrientationHelper = OrientationHelper.createOrientationHelper(this,
        RecyclerView.HORIZONTAL)

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Auto-measure lets RecyclerView size itself from the laid-out children, so a wrap_content
     * height follows the grid.
     */
    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollVertically(): Boolean = false
    override fun canScrollHorizontally(): Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if(state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        // Scrapping first lets getViewForPosition hand back the same views; whatever is still in
        // scrap afterwards is recycled below.
        detachAndScrapAttachedViews(recycler)
        layoutGrid(recycler, state.itemCount)
        recycleScrapViews(recycler)
    }

    /**
     * 调整 item 位置实现居中
     */
    private fun layoutGrid(recycler: RecyclerView.Recycler, itemCount: Int) {
        // 因为列数相同，所以提前算出 item 宽度
        val itemWidth = width / spanCount
        // Example: width 1000, spanCount 3 and 7 items give itemWidth 333 and a first row of 1
        // item at x 333..666, then two full rows of 3.
        var cCount = spanCount
        // 有余数时第一行只放余下的个数
        if(itemCount % cCount != 0) {
            cCount = itemCount % cCount
        }
        // 根据第一行个数和 item 宽度算出左边距，使第一行居中
        var offsetX = (width - cCount * itemWidth) / 2
        // Ends up as the height of the first row's last item; every later row advances by this one
        // value, whatever its own items measure.
        var rowHeight = 0
        var index = 0

        // 放第一行
        for(i in 0 until cCount) {
            rowHeight = addAndLayoutItem(recycler, index, itemWidth, offsetX, 0)
            index++
            offsetX += itemWidth
        }
        // 放剩下的行，行高沿用第一行最后一个 item 的高度
        var offsetY = rowHeight
        // The count left after the first row is always a multiple of spanCount, so the inner loop
        // never asks for a position past itemCount.
        while(index < itemCount) {
            offsetX = 0
            for (i in 0 until spanCount) {
                addAndLayoutItem(recycler, index, itemWidth, offsetX, offsetY)
                index++
                offsetX += itemWidth
            }
            offsetY += rowHeight
        }
    }

    /**
     * 添加并对描述 View 位置赋值，返回 View 的测量高度
     */
    private fun addAndLayoutItem(
        recycler: RecyclerView.Recycler,
        index: Int,
        itemWidth: Int,
        offsetX: Int,
        offsetY: Int
    ): Int {
        val view = recycler.getViewForPosition(index)
        addView(view)
        measureChildWithPadding(view, itemWidth)
        layoutDecorated(
            view,
            offsetX,
            offsetY,
            offsetX + itemWidth,
            offsetY + view.measuredHeight
        )
        return view.measuredHeight
    }

    /**
     * 为 View 设置测量宽高
     */
    private fun measureChildWithPadding(view: View, itemWidth: Int) {
        // With a non-negative child size the width spec is exactly itemWidth; the UNSPECIFIED
        // height lets each item take its own preferred height.
        val widthSpec = getChildMeasureSpec(
            orientationHelper.totalSpace,
            widthMode,
            0,
            itemWidth,
            false
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        view.measure(widthSpec, heightSpec)
    }

    private fun recycleScrapViews(recycler: RecyclerView.Recycler) {
        val scrapList = recycler.scrapList
        val size = scrapList.size
        // Goes from the end because recycling a scrapped view takes it out of this list, which
        // would shift the indices still to be visited.
        for (i in size - 1 downTo 0) {
            val viewHolder = scrapList[i]
            removeView(viewHolder.itemView)
            recycler.recycleView(viewHolder.itemView)
        }
    }
}
