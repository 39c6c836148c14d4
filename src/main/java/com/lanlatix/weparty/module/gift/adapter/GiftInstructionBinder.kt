/*
 * Binds a GiftInstruction into a list row: onCreateViewHolder inflates the row layout without
 * attaching it to the parent, and onBindViewHolder fills the icon and description with the
 * variants the item picks for the current language code.
 */
package com.lanlatix.weparty.module.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.config.LocaleManagerHolder
import app.ui.binding.GiftInstructionBinding
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.gift.data.GiftInstruction

class GiftInstructionBinder : BaseMultiTypeAdapter<GiftInstruction, BindingViewHolder<GiftInstructionBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<GiftInstructionBinding>,
        item: GiftInstruction
    ) {
        holder.binding.apply {
            // The language code comes through a nullable holder instance, so when that instance is
            // null, getIconBy and getDescBy receive null.
            icon.setImageUrl(item.getIconBy(LocaleManagerHolder.getInstance()?.languageCode))
            description.text = item.getDescBy(LocaleManagerHolder.getInstance()?.languageCode)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<GiftInstructionBinding> {
        return BindingViewHolder(GiftInstructionBinding.inflate(inflater, parent, false))
    }

}
