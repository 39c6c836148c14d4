/*
 * Binds MediaTypeItem entries to add-style cells whose only behavior is a click handler; nothing
 * is displayed from the item itself.
 */
package com.lanlatix.weparty.imageselect.view

import mediatype.MediaTypeItem
import android.view.LayoutInflater
import android.view.ViewGroup
import app.imagepick.ImagePickListener
import app.ui.binding.AddItemBinding
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.imageselect.model.MediaType

// 媒体类型item，点击后按类型回调
class MediaTypeViewBinder(
    val listener: ImagePickListener,
) : BaseMultiTypeAdapter<MediaTypeItem, BindingViewHolder<AddItemBinding>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<AddItemBinding>, item: MediaTypeItem) {
        holder.binding.root.setOnClickListener {
            // The type is read when tapped: ALL calls onSelectionFull, IMAGE calls
            // onPreviewClosed, VIDEO calls onPickCancelled, and any other type does nothing.
            when (item.type) {
                MediaType.ALL -> listener.onSelectionFull()
                MediaType.IMAGE -> listener.onPreviewClosed()
                MediaType.VIDEO -> listener.onPickCancelled()
                else -> {

                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<AddItemBinding> {
        // Inflated with the parent for layout params but not attached, since the list attaches
        // item views itself.
        val binding = AddItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder<AddItemBinding>(binding)
    }
}
