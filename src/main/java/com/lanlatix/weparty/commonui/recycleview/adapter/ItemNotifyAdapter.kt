/*
 * Adds helpers to MultiTypeAdapter that find items by type and predicate, then call
 * notifyItemChanged for each matching position.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter

open class ItemNotifyAdapter : MultiTypeAdapter() {
    /**
     * Notifies only the first match and does nothing when no item matches.
     */
    inline fun <reified T> notifyFirstItemChanged(compare: (T) -> Boolean) {

        // T is reified, so items that are not a T are skipped.
        val index = items.indexOfFirst { it is T && compare(it) }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * An index is added once for each element of list it matches. So an item that matches two
     * elements is notified twice.
     */
    inline fun <reified T> notifyItemChanged(list: List<T>, compare: (T, T) -> Boolean) {
        val selectedItems = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            if (item != null) {
                list.forEach {
                    if (item is T && compare(item, it)) {
                        selectedItems.add(index)
                    }
                }
            }

            assert(selectedItems.size <= list.size)
        }

        selectedItems.forEach {
            notifyItemChanged(it)
        }
    }

    /**
     * Notifies every matching position, in ascending order.
     */
    inline fun <reified T> notifyItemChanged(compare: (T) -> Boolean) {
        val selectedItems = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            if (item is T && compare(item)) {
                selectedItems.add(index)
            }
        }

        selectedItems.forEach {
            notifyItemChanged(it)
        }
    }
}
