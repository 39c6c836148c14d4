/*
 * Binds SocketDebugItemData rows of a multi-type list to SocketItemBinding views, showing each
 * item's uri and handing the tapped item to the caller's click lambda.
 */
package com.lanlatix.weparty.test

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import app.ui.binding.SocketItemBinding
import view.sound.click.setSoundClick

class SocketDebugItemViewBinder(private val click: (SocketDebugItemData) -> Unit) : BaseMultiTypeAdapter<SocketDebugItemData, BindingViewHolder<SocketItemBinding>>() {
    override fun onBindViewHolder(holder: BindingViewHolder<SocketItemBinding>, item: SocketDebugItemData) {
        val binding = holder.binding
        binding.tvText.text = item.uri
        // Set on each bind so the handler captures the item this holder now shows.
        binding.root.setSoundClick {
            click(item)
        }
    }

    /**
     * Inflates without attaching to parent, since the list attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<SocketItemBinding> = BindingViewHolder(SocketItemBinding.inflate(inflater, parent, false))
}
