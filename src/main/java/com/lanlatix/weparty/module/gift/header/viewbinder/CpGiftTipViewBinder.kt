/*
 * Shows a fixed tip row in the gift panel header for CP gift entries: the holder inflates
 * GiftCpHeaderBinding, and each bind writes the gift_send_cp_gift_tip string into contentText.
 */
package com.lanlatix.weparty.module.gift.header.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.gift.header.RoomGiftHeaderData
import app.ui.binding.GiftCpHeaderBinding

class CpGiftTipViewBinder : BaseMultiTypeAdapter<RoomGiftHeaderData.CpGiftData, BindingViewHolder<GiftCpHeaderBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<GiftCpHeaderBinding> {
        return BindingViewHolder(GiftCpHeaderBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<GiftCpHeaderBinding>,
        item: RoomGiftHeaderData.CpGiftData
    ) {
        // The bound CpGiftData is never read, so every CP row shows the same text whatever the
        // item holds.
        holder.binding.contentText.text = ResourceHelper.getString(R.string.gift_send_cp_gift_tip)
    }

}
