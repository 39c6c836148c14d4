/*
 * Binds each upload grid cell as either an add tile or a media thumbnail, and forwards its clicks
 * to an UploadItemListener. Images load through setImageUrl. For videos, a frame is pulled on a
 * background dispatcher, cached in videoCoverCache by uri, then applied on the UI dispatcher. The
 * ImageView tag holds the uri most recently requested, so a late frame for a rebound view is
 * discarded.
 */
package com.lanlatix.weparty.commonui.widget.upload

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.imageselect.cache.videoCoverCache
import app.ui.binding.UploadFileItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.im.log.Logger

class UploadFileItemViewHolder(
    val callback: UploadItemListener
) : BaseMultiTypeAdapter<UploadFileItem, BindingViewHolder<UploadFileItemBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<UploadFileItemBinding> {
        return BindingViewHolder(UploadFileItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<UploadFileItemBinding>,
        item: UploadFileItem
    ) {
        // Both layers' visibility is set on every bind, because recycled holders may switch
        // between the add tile and a photo.
        if (item.addBtn) {
            holder.binding.clAdd.isVisible = true
            holder.binding.clPhoto.isVisible = false

            // 点击加号
            holder.binding.clAdd.setOnClickListener {
                callback.onCancel()
            }
        } else {
            holder.binding.clAdd.isVisible = false
            holder.binding.clPhoto.isVisible = true
            if (item.isVideo) {
                showVideoCover(holder.binding.ivPhoto, item.uri)
            } else {
                holder.binding.ivPhoto.setImageUrl(item.uri)
            }

            // 点击预览
            holder.binding.ivDelete.setOnClickListener {
                callback.onPreview(item)
            }
            holder.binding.ivPhoto.setOnClickListener {
                // bindingAdapterPosition is read when the click happens, so it reflects inserts or
                // removals made after binding.
                callback.onRemove(holder.bindingAdapterPosition)
            }
        }
    }

    fun showVideoCover(imageview: ImageView, uri: String?) {
        if (uri.isNullOrEmpty()) {
            return
        }
        val cache = videoCoverCache
        // The cache-hit path also sets the tag, so a pending load for an older uri fails its tag
        // check.
        val cached = cache.get(uri) as Bitmap?
        if (cached != null) {
            imageview.tag = uri
            imageview.setImageBitmap(cached)
            return
        }
        // Clearing first keeps a recycled view from showing the previous item's cover while
        // loading.
        imageview.setImageBitmap(null)
        imageview.tag = uri
        CoroutineScope(Dispatcher.getBackgroundDispatcher()).launch {
            val retriever = android.media.MediaMetadataRetriever()
            try {
                retriever.setDataSource(imageview.context, Uri.parse(uri))
                // From API 27, time -1 asks for a representative frame, scaled to fit 256x256.
                // Older APIs scale the full frame to exactly 256x256.
                val frame = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    retriever.getScaledFrameAtTime(
                        -1L,
                        android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                        256,
                        256
                    )
                } else {
                    val frameAtTime = retriever.frameAtTime
                    if (frameAtTime != null) {
                        val width = 256
                        val height = 256
                        Bitmap.createScaledBitmap(frameAtTime, width, height, true)
                    } else null
                }
                // Only non-null frames are cached, so a failed extraction is tried again on the
                // next bind.
                if (frame != null) videoCoverCache.put(uri, frame)
                withContext(Dispatcher.getUiDispatcher()) {
                    // A null frame that passes this check clears the image.
                    if (imageview.tag == uri) {
                        imageview.setImageBitmap(frame)
                    }
                }
            } catch (e: Exception) {
                Logger.e("ImageItemViewBinder", "setDataSource failed for uri: $uri", e)
            } finally {
                // Runs on success and on failure, so the retriever is released either way.
                retriever.release()
            }
        }
    }
}
