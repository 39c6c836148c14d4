/*
 * Binds each LocalMediaFolder to a folder row: it inflates one FolderItemBinding per holder, fills
 * in the cover image, folder name and image count, and passes row taps to the ImagePickListener
 * given at construction.
 */
package com.lanlatix.weparty.imageselect.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.imagepick.ImagePickListener
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import app.ui.binding.FolderItemBinding
import com.lanlatix.weparty.imageselect.model.LocalMediaFolder

class LocalMediaFolderAdapter(private val listener: ImagePickListener) :
    BaseMultiTypeAdapter<LocalMediaFolder, BindingViewHolder<FolderItemBinding>>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<FolderItemBinding> {
        val binding = FolderItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<FolderItemBinding>,
        item: LocalMediaFolder
    ) {
        with(holder.binding) {
            // If firstImageUri is null, setImageUrl is not called and the image view is left
            // unchanged.
            item.firstImageUri?.let { folderImage.setImageUrl(it) }
            folderNameText.text = item.name
            folderImageCountText.text = item.imageNum.toString()
            // The click listener goes on the whole row root and passes the folder bound here.
            root.setOnClickListener {
                listener.onFolderChanged(item)
            }
        }
    }
}
