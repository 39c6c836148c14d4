/*
 * Binds the custom gift header row, which holds two gift bars fed from one shared config: a Normal
 * bar given the config's myGiftInfo and a CP bar given its cpGiftInfo.
 */
package com.lanlatix.weparty.module.gift.header.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.gift.data.CustomGiftType
import com.lanlatix.weparty.module.gift.header.RoomGiftHeaderData
import app.ui.binding.GiftHeaderBinding

class CustomGiftViewBinder : BaseMultiTypeAdapter<RoomGiftHeaderData.CustomGiftData, BindingViewHolder<GiftHeaderBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<GiftHeaderBinding> {
        return BindingViewHolder(GiftHeaderBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<GiftHeaderBinding>,
        item: RoomGiftHeaderData.CustomGiftData
    ) {
        // A null config hides the whole row and returns before either bar is touched.
        val config = item.config ?: run {
            holder.binding.root.setGone()
            return
        }
        // Visibility is restored on every non-null bind because a recycled holder may have been
        // hidden by an earlier bind with a null config.
        holder.binding.root.setVisible()
        holder.binding.customGiftBar.updateGift(CustomGiftType.Normal, config.myGiftInfo, config)
        holder.binding.cpCustomGiftBar.updateGift(CustomGiftType.CP, config.cpGiftInfo, config)
    }

}
