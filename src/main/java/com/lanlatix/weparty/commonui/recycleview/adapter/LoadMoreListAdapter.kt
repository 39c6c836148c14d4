/*
 * Adds paging to the multi-type list adapter. A scroll listener records the latest scroll state
 * and vertical delta, and every bind checks them to decide whether to request the next page
 * through loadMoreCallback.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * 加载更多多类型适配器.
 *
 * 用来适配一个可分页的列表数据。
 */
class LoadMoreListAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T> = CacheLogger()
) : MultiTypeListAdapter<T>(diffCallback) {
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var scrollDy = 0
    /**
     * Count of items before the last one at which loading begins.
     */
    var loadMoreThreshold = 0
    var loadMoreCallback: (() -> Unit)? = null

    private fun checkLoadMore(position: Int) {
        // Loads only while the list is moving downward (last dy above zero and state not idle), so
        // binds caused by data updates at rest never load; the callback may fire once for each
        // item bound inside the window.
        if (scrollDy > 0) {
            loadMoreCallback?.also { loadCall ->
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    // With 20 items and a threshold of 3, binds at positions 16 to 19 trigger; the
                    // coercion keeps a large threshold from going negative.
                    val threshold = (itemCount - 1 - loadMoreThreshold).coerceAtLeast(0)
                    if (position >= threshold) {
                        loadCall.invoke()
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollDy = dy
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        checkLoadMore(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        checkLoadMore(position)
    }
}
