package com.lanlatix.weparty.commonui.recycleview.adapter.multitype

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a plain item list whose items of each registered class are shown by
 * that class's delegate. Setting the items does not notify the list.
 */
open class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val types = TypeRegistry()

    @set:JvmName("assignItems")
    var items: List<Any> = emptyList()

    fun setItems(items: List<Any>) {
        this.items = items
    }

    fun <T> register(clazz: Class<T>, delegate: ItemViewDelegate<T, *>) {
        types.register(clazz, delegate)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = types.viewTypeOf(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        types.create(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        types.bind(holder, items[position])
    }
}
