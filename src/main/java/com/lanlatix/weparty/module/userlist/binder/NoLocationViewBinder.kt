/*
 * Shows a no-location row for SilentItemDiff items in a multi-type list and hands the binder's
 * confirm callback to the embedded NoLocationView.
 */
package com.lanlatix.weparty.module.userlist.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.NoLocationItemBinding
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.userlist.data.SilentItemDiff

class NoLocationViewBinder(private val onConfirm: (() -> Unit)?) :
    BaseMultiTypeAdapter<SilentItemDiff, BindingViewHolder<NoLocationItemBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<NoLocationItemBinding> {
        return BindingViewHolder(NoLocationItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<NoLocationItemBinding>,
        item: SilentItemDiff
    ) {
        // The item's contents are not used, and assigning on every bind keeps recycled views
        // pointing at this binder's callback.
        holder.binding.noLocationView.onConfirm = onConfirm
    }
}
