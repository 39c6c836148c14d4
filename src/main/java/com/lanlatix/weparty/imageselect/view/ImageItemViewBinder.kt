/*
 * Binds LocalMedia entries into grid cells. Each bind first cancels any cover job left on the
 * recycled cell, then sets the selection number, GIF badge and, for videos, a duration label.
 * Video covers come from videoCoverCache or are extracted on a background coroutine and posted on
 * the main thread; other media load through Fresco. The itemView tag holds the running job and the
 * imageView tag holds the uri being loaded, so a late result is dropped once the cell shows
 * another item.
 */
package com.lanlatix.weparty.imageselect.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.im.log.Logger
import app.imagepick.ImagePickListener
import app.ui.binding.ImageItemBinding
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.imageselect.cache.videoCoverCache
import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.util.MimeTypeChecker
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewscope.viewScope
import java.util.Locale

// 视图容器-媒体选择场景下-图片/视频item
class ImageItemViewBinder(
    val listener: ImagePickListener,
    val selectable: Boolean
) : BaseMultiTypeAdapter<LocalMedia, BindingViewHolder<ImageItemBinding>>() {

    /**
     * A cache hit is shown at once with no coroutine. On a miss, the uri is written to the
     * imageView tag before launching, so the later check can tell whether the cell still shows
     * this video.
     */
    private fun loadVideoCover(holder: BindingViewHolder<ImageItemBinding>, uri: String?) {
        if (uri.isNullOrEmpty()) return
        val cachedBitmap = videoCoverCache[uri]
        if (cachedBitmap != null) {
            holder.binding.imageView.setImageBitmap(cachedBitmap)
            return
        }
        holder.binding.imageView.tag = uri
        // 保存协程Job到tag中以便取消
        val job = holder.binding.root.viewScope().launch(Dispatcher.backgroundPool) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(
                    holder.binding.imageView.context,
                    Uri.parse(uri)
                )
                // From API 27 the frame is taken at time -1, letting the retriever pick a
                // representative frame, scaled within 256 by 256. Older versions grab the frame
                // and stretch it to exactly 256 by 256.
                val coverBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    retriever.getScaledFrameAtTime(
                        -1L,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                        256,
                        256
                    )
                } else {
                    retriever.frameAtTime?.let {
                        Bitmap.createScaledBitmap(it, 256, 256, true)
                    }
                }
                // A null frame is not cached, so the next bind retries extraction. It is still
                // passed to setImageBitmap below, which leaves the view empty.
                if (coverBitmap != null) {
                    videoCoverCache.put(uri, coverBitmap)
                }
                withContext(Dispatchers.Main) {
                    // While decoding, the job may have been cancelled or the cell rebound to
                    // another uri; either case skips setting the bitmap.
                    if (isActive && holder.binding.imageView.tag == uri) {
                        holder.binding.imageView.setImageBitmap(coverBitmap)
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "setDataSource failed for uri: $uri", e)
            } finally {
                // Runs on success, failure and cancellation alike, so each launch releases its
                // retriever.
                retriever.release()
            }
        }
        // Kept on itemView so the next onBindViewHolder for this holder can cancel it.
        holder.itemView.setTag(R.id.tag_video_cover_job, job)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingViewHolder<ImageItemBinding>, item: LocalMedia) {
        // 取消之前可能存在的协程
        (holder.itemView.getTag(R.id.tag_video_cover_job) as? kotlinx.coroutines.Job)?.cancel()
        // Clearing the job and the bitmap keeps the previous item's cover from showing while new
        // content loads.
        holder.itemView.setTag(R.id.tag_video_cover_job, null)
        holder.binding.imageView.setImageBitmap(null)
        holder.binding.gifTagIcon.visibility = if (MimeTypeChecker.isGif(item.mimeType)) View.VISIBLE else View.GONE
        // isChecked is read at tap time, so one listener selects an unchecked item and removes a
        // checked one.
        holder.binding.root.setOnClickListener {
            if (!item.isChecked) {
                listener.onMediaSelected(item)
            } else {
                listener.onMediaRemoved(item)
            }
        }
        // The position is read at click time rather than bind time, so it follows later moves of
        // the item.
        holder.binding.checkAreaView.setOnClickListener {
            listener.onPositionChanged(holder.bindingAdapterPosition)
        }
        if (item.isChecked){
            holder.binding.countText.text = "${item.num}"
            holder.binding.countText.isSelected = true
        } else {
            holder.binding.countText.text = ""
            holder.binding.countText.isSelected = false
        }
        if (MimeTypeChecker.isVideo(item.mimeType)) {
            holder.binding.videoDurationLayout.setVisible()
            // duration is in milliseconds, so 125000 becomes 125 s and shows as 2:05. Minutes are
            // not wrapped into hours, so 3725 s shows as 62:05.
            val duration = item.duration / 1000
            holder.binding.videoDurationText.text = String.format(Locale.getDefault(), "%d:%02d", duration / 60, duration % 60)
            loadVideoCover(holder, item.uri)
        } else {
            holder.binding.videoDurationLayout.setGone()
            // Decoding is downsampled toward 300 by 300 with EXIF rotation applied, and autoplay
            // lets GIFs animate in the cell.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.uri))
                .setResizeOptions(ResizeOptions(300, 300))
                .setAutoRotateEnabled(true)
                .build()

             val draweeController = Fresco.newDraweeControllerBuilder()
                 .setImageRequest(imageRequest)
                 .setAutoPlayAnimations(true)
                 .build()

            holder.binding.imageView.controller = draweeController
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ImageItemBinding> {
        // onBindViewHolder never changes these visibilities, so one binder's selectable value
        // holds for every cell it creates.
        val binding = ImageItemBinding.inflate(inflater, parent, false)
        // 选择相关的视图仅在可选择时显示
        binding.checkAreaView.visibility = if (selectable) View.VISIBLE else View.GONE
        binding.countText.visibility = if (selectable) View.VISIBLE else View.GONE
        binding.maskView.visibility = if (selectable) View.VISIBLE else View.GONE
        return BindingViewHolder<ImageItemBinding>(binding)
    }

    companion object {
        private const val TAG = "ImageItemViewBinder"
    }
}
