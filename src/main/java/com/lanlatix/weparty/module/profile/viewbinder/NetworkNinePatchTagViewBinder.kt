/*
 * Inflates RankMarkTagBinding for a NetworkNinePatchTagItemData and fills its rankTag with a
 * nine-patch background taken from the item's URL and with the item's text as given.
 */
package com.lanlatix.weparty.module.profile.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import app.ui.binding.RankMarkTagBinding

class NetworkNinePatchTagViewBinder : BaseMultiTypeAdapter<NetworkNinePatchTagItemData, BindingViewHolder<RankMarkTagBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<RankMarkTagBinding> {
        val binding = RankMarkTagBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<RankMarkTagBinding>,
        item: NetworkNinePatchTagItemData
    ) {
        // Unlike the other rank tag binders in this package, which pass only a drawable resource,
        // this passes the item's network URL as the background source.
        holder.binding.rankTag.setNinePatchBg(0, item.bgUrl)
        holder.binding.rankTag.setText(item.tagText)
    }
}
