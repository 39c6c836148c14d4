package com.lanlatix.weparty.module.level.label.base

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import com.lanlatix.frame.image.view.NetworkImageView
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.datasource.DataSource
import com.facebook.datasource.sss55SSsS5_2
import com.facebook.imagepipeline.request.ImageRequestBuilder
import executor.DialogData
import imageloader.NewbieGuideEntry
import imagesize.ImageSizeReader
import app.im.log.Logger
import s5SSSss.Ss55_2
import scaletype.ScaleTypes

public open class BaseImageLabelView(
    context: Context,
    attrs: AttributeSet?
) :
    NetworkImageView(context, attrs) {

    init {
        hierarchy.S5SsSSsSSS(ScaleTypes.ScaleType2.FIT_CENTER)
    }

    private var aspectRatio = -1f

    fun loadAspectRatioFromResource(resId: Int) {
        // Only the bounds are decoded, so no pixels are allocated.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(context.resources, resId, options)
        val width = options.outWidth.toFloat()
        val height = options.outHeight.toFloat()
        // A failed decode leaves a non-positive size, so the previous ratio is kept, but layout
        // still runs.
        if (width > 0 && height > 0) {
            aspectRatio = width / height
        }
        scheduleLayoutUpdate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The width is derived from the height, so only a new positive height needs a rerun.
        // Changing the width alone keeps h equal, which stops a relayout loop.
        if (oldh != h && h > 0) {
            scheduleLayoutUpdate()
        }
    }

    fun loadAspectRatioFromUri(uriString: String?) {
        // A null or empty URI keeps the previous ratio and schedules nothing.
        if (uriString.isNullOrEmpty())
            return

        val imageUri = Uri.parse(uriString)
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).build()

        val imagePipeline = NewbieGuideEntry.getImagePipeline()
        imagePipeline.SSSsS(imageRequest, null)
            .subscribe(object : sss55SSsS5_2<Ss55_2<PooledByteBuffer?>?>() {
                override fun sSSSSSs(dataSource: DataSource<Ss55_2<PooledByteBuffer?>?>) {
                    // Results that are not finished are ignored until the final one arrives.
                    if (!dataSource.isFinished)
                        return
                    val parent = dataSource.result
                    val ref = Ss55_2.SSs5SSS55S(parent)
                    if (ref != null) {
                        val sizeReader = ImageSizeReader(ref)
                        try {
                            sizeReader.parseMetadata()
                            val w = sizeReader.width.toFloat()
                            val h = sizeReader.height.toFloat()
                            if (w > 0 && h > 0) {
                                aspectRatio = w / h
                            }
                            scheduleLayoutUpdate()
                        } catch (e: Exception) {
                            Logger.w(TAG, "catch exception:$e")
                        } finally {
                            ImageSizeReader.closeSafely(sizeReader)
                            Ss55_2.SS55<PooledByteBuffer?>(parent)
                        }
                    }
                    dataSource.close()
                }

                override fun Ss55sSsSs(dataSource: DataSource<Ss55_2<PooledByteBuffer?>?>) {
                    Logger.e(TAG, "Failed to fetch image dimensions", dataSource.getFailureCause())
                    dataSource.close()
                }

                override fun S5sSss5Ss5(dataSource: DataSource<Ss55_2<PooledByteBuffer?>?>) {
                }
            }, DialogData.getInstance())
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        loadAspectRatioFromResource(resId)
    }

    override fun setImageURI(uri: String?) {
        super.setImageURI(uri)
        loadAspectRatioFromUri(uri)
    }

    override fun setImageUrl(url: String?, isAppLogo: Boolean) {
        super.setImageURI(url, isAppLogo)
        loadAspectRatioFromUri(url)
    }

    private fun scheduleLayoutUpdate() {
        // Width follows the current height and the image's aspect ratio
        post {
            // -1f means no ratio has been read yet, and 0 height means the view has not been
            // sized, so the width is left alone. With height 40 and ratio 2.5, the width becomes
            // 100.
            if (aspectRatio == -1f || height == 0) return@post
            val newWidth = (height * aspectRatio).toInt()
            layoutParams.also {
                it.width = newWidth
                layoutParams = it
            }
        }
    }

    companion object {
        private const val TAG = "BasePngLabelView"
    }
}
