/*
 * Binds each image choice model to a square grid cell with its image and a checked or unchecked
 * icon. Cell clicks are forwarded by model id to the owning view, which changes the state and
 * rebinds.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import app.ui.binding.ImageChoiceItemBinding

class ImageChoiceItemViewBinder(private val onItemClick: (id: Int) -> Unit) :
    BaseMultiTypeAdapter<ImageChoiceModel, BindingViewHolder<ImageChoiceItemBinding>>() {
    /**
     * Example: if getScreenWidth returns 1080 and dpToPx(42f) returns 126, itemSize is (1080 -
     * 126) / 3 = 318, and integer division drops any remainder.
     */
    companion object {
        // Square item side, computed once from the screen width for a three-column grid
        val itemSize: Int = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(42f)) / 3
    }
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ImageChoiceItemBinding> {
        return BindingViewHolder(ImageChoiceItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ImageChoiceItemBinding>, item: ImageChoiceModel) {
        // Inflating against the parent gives the root its layout params. They are resized and
        // reassigned on every bind so that the view lays out again.
        holder.binding.root.layoutParams = holder.binding.root.layoutParams.apply {
            width = itemSize
            height = this.width
        }

        if (item.isChecked) {
            holder.binding.ivChoice.setImageResource(R.drawable.common_checked_ic)
        } else {
            holder.binding.ivChoice.setImageResource(R.drawable.common_check_normal_ic)
        }

        holder.binding.ivImage.setImageUrl(item.url)

        // The listener is replaced on every bind so a recycled cell reports the id of the item it
        // now shows.
        holder.binding.root.setOnClickListener {
            onItemClick.invoke(item.id)
        }
    }
}
