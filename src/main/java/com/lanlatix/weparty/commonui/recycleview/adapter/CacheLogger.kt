package com.lanlatix.weparty.commonui.recycleview.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.diff.DiffableItem

/**
 * The default item callback of the list adapters: a [DiffableItem] decides for itself, any other
 * item is the same item when equal.
 */
class CacheLogger<T> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean =
        (oldItem as? DiffableItem)?.areItemsTheSame(newItem) ?: (oldItem == newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean =
        (oldItem as? DiffableItem)?.areContentsTheSame(newItem) ?: (oldItem == newItem)

    override fun getChangePayload(oldItem: T & Any, newItem: T & Any): Any? =
        (oldItem as? DiffableItem)?.getChangePayload(oldItem, newItem)
}
