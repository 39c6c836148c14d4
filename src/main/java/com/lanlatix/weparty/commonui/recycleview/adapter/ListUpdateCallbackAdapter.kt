/*
 * Forwards DiffUtil-style list updates to a RecyclerView adapter and can turn them into full
 * notifyDataSetChanged resets. alwaysReset takes priority over fullRangeReset for changes,
 * removals and inserts.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 *  Description: ListUpdateCallback that forwards updates to an Adapter.
 *  alwaysReset always calls notifyDataSetChanged; fullRangeReset calls it when a change or insert
 *  covers all items, or when a removal leaves the adapter empty.
 */
class ListUpdateCallbackAdapter(
    val adapter: RecyclerView.Adapter<*>,
    val fullRangeReset: Boolean,
    val alwaysReset: Boolean
) : ListUpdateCallback {
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        if (alwaysReset) {
            adapter.notifyDataSetChanged()
        } else {
            // Example: the adapter reports 5 items and onChanged(0, 5) arrives with fullRangeReset
            // set, so the whole set is reset instead of a range.
            if (fullRangeReset && count == adapter.itemCount) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemRangeChanged(position, count, payload)
            }
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        if (alwaysReset) {
            adapter.notifyDataSetChanged()
        } else {
            // itemCount is read when the callback runs, so a removal that leaves 0 items triggers
            // a full reset.
            if (fullRangeReset && adapter.itemCount == 0) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemRangeRemoved(position, count)
            }
        }
    }

    override fun onInserted(position: Int, count: Int) {
        if (alwaysReset) {
            adapter.notifyDataSetChanged()
        } else {
            // If the adapter already reports the 3 new items after onInserted(0, 3), the list was
            // empty before, so it is reset as a whole.
            if (fullRangeReset && count == adapter.itemCount) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemRangeInserted(position, count)
            }
        }
    }

    /**
     * Moves are always forwarded as moves, even when alwaysReset is set.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }
}
