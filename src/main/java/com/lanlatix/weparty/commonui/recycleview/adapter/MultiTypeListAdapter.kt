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
    private val types = TypeRegistry()

    val items: List<T>
        get() = currentList

    fun <R> register(clazz: Class<R>, delegate: ItemViewDelegate<R, *>) {
        types.register(clazz, delegate)
    }

    public override fun getItem(position: Int): T = super.getItem(position)

    fun addFirst(item: T) = submitList(listOf(item) + currentList)

    fun removeFirst() = submitList(currentList.drop(1))

    fun remove(item: T) = submitList(currentList - item)

    fun addList(list: List<T>) = submitList(currentList + list)

    override fun getItemViewType(position: Int): Int = types.viewTypeOf(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        types.create(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        types.bind(holder, getItem(position))
    }
}
