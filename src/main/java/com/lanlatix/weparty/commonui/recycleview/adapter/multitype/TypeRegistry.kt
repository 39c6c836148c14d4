package com.lanlatix.weparty.commonui.recycleview.adapter.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Item class to delegate table shared by the multi-type adapters: the view type of an item is the
 * index of its class here. Registering a class again replaces its delegate.
 */
class TypeRegistry {
    private val classes = mutableListOf<Class<*>>()
    private val delegates = mutableListOf<ItemViewDelegate<Any?, RecyclerView.ViewHolder>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> register(clazz: Class<T>, delegate: ItemViewDelegate<T, *>) {
        val index = classes.indexOf(clazz)
        val typed = delegate as ItemViewDelegate<Any?, RecyclerView.ViewHolder>
        if (index >= 0) {
            delegates[index] = typed
        } else {
            classes.add(clazz)
            delegates.add(typed)
        }
    }

    fun viewTypeOf(item: Any?): Int {
        val clazz = item?.javaClass ?: throw IllegalStateException("null item has no view type")
        val exact = classes.indexOf(clazz)
        if (exact >= 0) return exact
        val assignable = classes.indexOfFirst { it.isAssignableFrom(clazz) }
        if (assignable >= 0) return assignable
        throw IllegalStateException("no delegate registered for ${clazz.name}")
    }

    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    fun bind(holder: RecyclerView.ViewHolder, item: Any?) {
        delegates[holder.itemViewType].onBindViewHolder(holder, item)
    }
}
