/*
 * An image view that sets its own width from the loaded image's aspect ratio and its current
 * height, keeping the image fitted by FIT_CENTER. Each image setter passes its source on: resource
 * ids are measured by a bounds-only decode, and URIs by fetching Fresco's encoded bytes and
 * parsing their header. Both paths store width divided by height in one shared field and then
 * request a layout update. That update is also requested whenever the view's height changes to a
 * positive value.
 */
package com.lanlatix.weparty.module.level.label.base

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import com.lanlatix.frame.image.view.NetworkImageView
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.im.log.Logger

public open class BaseImageLabelView(
    context: Context,
    attrs: AttributeSet?
) :
    NetworkImageView(context, attrs) {

    init {
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
    }

    /**
     * Stays -1 until a source reports positive dimensions, and scheduleLayoutUpdate does nothing
     * while it does; later sources with unusable sizes leave the previous ratio in place.
     */
    private var aspectRatio = -1f

    fun loadAspectRatioFromResource(resId: Int) {
        // Only the size is decoded here and no pixel bitmap is built, so measuring a large
        // resource stays cheap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(context.resources, resId, options)
        val width = options.outWidth.toFloat()
        val height = options.outHeight.toFloat()
        if (width > 0 && height > 0) {
            aspectRatio = width / height
        }
        scheduleLayoutUpdate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only height is checked because the update changes width alone, so applying a new width
        // never triggers another update.
        if (oldh != h && h > 0) {
            scheduleLayoutUpdate()
        }
    }

    fun loadAspectRatioFromUri(uriString: String?) {
        if (uriString.isNullOrEmpty())
            return

        val imageUri = Uri.parse(uriString)
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).build()

        val imagePipeline = Fresco.getImagePipeline()
        // The encoded bytes are enough here, because parseMetaData reads the dimensions from the
        // image header without decoding pixels.
        imagePipeline.fetchEncodedImage(imageRequest, null)
            .subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    // Intermediate results are ignored; only the final result is measured.
                    if (!dataSource.isFinished)
                        return
                    val parent = dataSource.result
                    // The clone gives the EncodedImage its own reference, and the finally block
                    // closes it, the parent and the reader on every path.
                    val ref = CloseableReference.cloneOrNull(parent)
                    if (ref != null) {
                        val sizeReader = EncodedImage(ref)
                        try {
                            sizeReader.parseMetaData()
                            val w = sizeReader.width.toFloat()
                            val h = sizeReader.height.toFloat()
                            if (w > 0 && h > 0) {
                                aspectRatio = w / h
                            }
                            // With CallerThreadExecutor this callback runs on the pipeline's
                            // thread, and the post inside scheduleLayoutUpdate moves the layout
                            // change onto the view's thread.
                            scheduleLayoutUpdate()
                        } catch (e: Exception) {
                            Logger.w(TAG, "catch exception:$e")
                        } finally {
                            EncodedImage.closeSafely(sizeReader)
                            CloseableReference.closeSafely(ref)
                            CloseableReference.closeSafely(parent)
                        }
                    }
                    dataSource.close()
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    Logger.e(TAG, "Failed to fetch image dimensions", dataSource.getFailureCause())
                    dataSource.close()
                }

                override fun onCancellation(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                }
            }, CallerThreadExecutor.getInstance())
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        loadAspectRatioFromResource(resId)
    }

    override fun setImageURI(uri: String?) {
        super.setImageURI(uri)
        loadAspectRatioFromUri(uri)
    }

    override fun setImageUrl(url: String?, reload: Boolean) {
        super.setImageURI(url, reload)
        loadAspectRatioFromUri(url)
    }

    private fun scheduleLayoutUpdate() {
        // Width follows the current height and the image's aspect ratio
        post {
            if (aspectRatio == -1f || height == 0) return@post
            // For example, a 200×80 image gives a ratio of 2.5, so a height of 60 yields a width
            // of 150.
            val newWidth = (height * aspectRatio).toInt()
            layoutParams.also {
                it.width = newWidth
                // Reassigning layoutParams, not just mutating them, makes the view request a new
                // layout.
                layoutParams = it
            }
        }
    }

    companion object {
        private const val TAG = "BasePngLabelView"
    }
}
