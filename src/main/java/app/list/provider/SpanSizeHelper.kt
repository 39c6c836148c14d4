/*
 * Makes chosen RecyclerView rows span the full width in grid layouts. attachSpanSizeLookup wraps a
 * GridLayoutManager's span lookup so that a callback decides each position's span, while
 * setFullSpan marks a single holder full-span under StaggeredGridLayoutManager. Both leave other
 * layout managers unchanged.
 */
package app.list.provider

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

object SpanSizeHelper {

    /**
     * 确保 StaggeredGridLayout 中的项目占满整行
     * @param holder ViewHolder
     */
    fun setFullSpan(holder: RecyclerView.ViewHolder) {
        val itemView: View = holder.itemView
        val lp: ViewGroup.LayoutParams? = itemView.layoutParams
        // Layout params of other managers are left alone, so the call has no effect outside
        // staggered grids.
        if (lp is StaggeredGridLayoutManager.LayoutParams)
            lp.isFullSpan = true
    }

    /**
     * 为 GridLayoutManager 设置 SpanSizeLookup，由 callback 决定每个位置的跨度
     * @param adapter Adapter
     * @param recyclerView RecyclerView
     * @param callback SpanSizeCallback
     */
    fun attachSpanSizeLookup(
        adapter: RecyclerView.Adapter<*>?,
        recyclerView: RecyclerView,
        callback: SpanSizeCallback
    ) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val manager = layoutManager
            // The previous lookup is read before it is replaced and passed to the callback, so
            // positions the callback does not claim can keep their earlier sizing.
            val defaultLookup = manager.spanSizeLookup
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return callback.getSpanSize(manager, defaultLookup, position)
                }
            }
            manager.spanCount = manager.spanCount
        }
    }

    /**
     * getSpanSize 回调
     */
    interface SpanSizeCallback {
        fun getSpanSize(
            layoutManager: GridLayoutManager,
            spanSizeLookup: GridLayoutManager.SpanSizeLookup?,
            position: Int
        ): Int
    }
}
