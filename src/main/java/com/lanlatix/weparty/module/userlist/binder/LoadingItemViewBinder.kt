/*
 * Supplies the row for a MarkerItemDiff item: onCreateViewHolder inflates a RefreshingBinding, and
 * onBindViewHolder points the row's effect view at a fixed bundled animation asset.
 */
package com.lanlatix.weparty.module.userlist.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.userlist.data.MarkerItemDiff
import app.ui.binding.RefreshingBinding

class LoadingItemViewBinder : BaseMultiTypeAdapter<MarkerItemDiff, BindingViewHolder<RefreshingBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<RefreshingBinding> {
        val binding = RefreshingBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<RefreshingBinding>,
        item: MarkerItemDiff
    ) {
        // The item is never read, so every loading row binds the same way. The asset is set again
        // on each bind, which also covers recycled holders.
        holder.binding.effectView.setAsset("custom_refresh_loading.svga")
    }

}
