/*
 * Binds each choice model to a row showing its title and a checked or unchecked icon. Row clicks
 * are reported to the supplied callback by model id without changing any state here, so the owning
 * list view decides what a click does and then rebinds the rows.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import app.ui.binding.ChoiceItemBinding

class ChoiceItemViewBinder(private val onItemClick: (id: Int) -> Unit) :
    BaseMultiTypeAdapter<ChoiceModel, BindingViewHolder<ChoiceItemBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ChoiceItemBinding> {
        return BindingViewHolder(ChoiceItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ChoiceItemBinding>, item: ChoiceModel) {
        // Both branches set the icon because recycled rows keep the previous item's image.
        if (item.isChecked) {
            holder.binding.ivChoice.setImageResource(R.drawable.common_checked_ic)
        } else {
            holder.binding.ivChoice.setImageResource(R.drawable.common_check_normal_ic)
        }
        holder.binding.tvChoice.text = item.title

        holder.binding.root.setOnClickListener {
            onItemClick.invoke(item.id)
        }
    }
}
