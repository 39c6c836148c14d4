/*
 * Items are shown through a shared type table: the view type of an item is its class's index
 * there, and the holder's view type picks the delegate that binds it. The helper edits build each
 * new list from the last list submitted, not from currentList.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.ItemViewDelegate
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.TypeRegistry

/**
 * A ListAdapter (lists diffed with [diffCallback]) whose items of each registered class are shown
 * by that class's delegate.
 */
open class MultiTypeListAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T> = CacheLogger()
) : ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Delegates must be registered before any item is shown, or viewTypeOf throws.
     */
    private val types = TypeRegistry()

    val items: List<T>
        get() = currentList

    fun <R> register(clazz: Class<R>, delegate: ItemViewDelegate<R, *>) {
        types.register(clazz, delegate)
    }

    /** The list last submitted; currentList lags behind it until that list's diff is done. */
    private var submitted: List<T> = emptyList()

    /**
     * submitted is recorded before the list is handed to the async diff, so edits made right after
     * this call see it.
     */
    override fun submitList(list: List<T>?) {
        submitted = list ?: emptyList()
        super.submitList(list)
    }

    public override fun getItem(position: Int): T = super.getItem(position)

    /**
     * Based on submitted, so two quick calls both take effect: with [b], addFirst(a) then
     * addList([c]) gives [a, b, c] even before the first diff is done.
     */
    fun addFirst(item: T) = submitList(listOf(item) + submitted)

    fun removeFirst() = submitList(submitted.drop(1))

    /**
     * Removes only the first item equal to item, and nothing when none is equal.
     */
    fun remove(item: T) = submitList(submitted - item)

    fun addList(list: List<T>) = submitList(submitted + list)

    /**
     * Reads currentList, the list shown now, not the pending submitted one.
     */
    override fun getItemViewType(position: Int): Int = types.viewTypeOf(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        types.create(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        types.bind(holder, getItem(position))
    }
}
