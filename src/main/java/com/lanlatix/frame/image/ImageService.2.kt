package com.lanlatix.frame.image

import S5sSS5ss.S55s_2
import S5sSss55.s55_2
import SsSSSsss.S55ss5ssS_2
import Sss55s5sS5.S5sSss5Ss5_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Size
import androidx.annotation.DrawableRes
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.image.fetcher.OkHttpNetworkFetcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.BinarySearchUtils
import com.lanlatix.frame.util.VideoSizeUtil
import com.lanlatix.frame.util.WeakDeviceChecker
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.request.ImageRequestBuilder
import config.ImageConfig
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.withContext
import app.image.callback.BitmapLoadCallback
import app.image.callback.ImageRequestStaticListener
import app.image.callback.ReferenceHolderCallback
import app.image.callback.ResultCallback
import app.im.log.Logger
import memory.trim.MemoryTrimRegistry
import s5SSSss.Ss55_2
import s5s55s.SssssSsSss_2
import sS5Ss5.SS5s_2
import app.reference.target.SSSsS_2
import app.reference.target.sSSSSSs_2
import app.reference.target.ss5ss5s_2
import app.reference.target.sssssS5_2

class ImageService : IImageService {

    class BitmapImage(reference: Ss55_2<Bitmap>, qualityInfo: sssssS5_2, width: Int, height: Int) : sS5Ss5.s5SS55s55_2(reference, qualityInfo, width, height) {

    }

    private var config: ImageConfig? = null
    private val bucketSizeCache = HashMap<Int, Int>(200)
    private val memoryTrimmer: MemoryTrimRegistry = MemoryTrimRegistry()

    private val bucketSizes: List<Int> = listOf(
        40,80,120,160,200,240,280,320,360,400,440,480,520,560,600,640,
        680,720,760,800,840,880,960,1040,1080,1120,1200,1280,1320,
        1360,1440,1520,1560,1600,1680,1760,1800,1920,2040,2080,2160,2240,2280,2400,2560,2720,2880,3040
    )

    companion object {
        // The heap limit is narrowed to Int. With a 256 MB heap, the bitmap cache gets 32 MB and
        // the encoded size 16 MB, halved to 8 MB on weak devices.
        private val maxHeapBytes = Runtime.getRuntime().maxMemory().toInt()
        private val bitmapCacheSize = maxHeapBytes / 8
        private val encodedCacheSize = maxHeapBytes / 16

        private fun provideCacheParams(bitmapCacheParams: MemoryCacheParams): MemoryCacheParams {
            return bitmapCacheParams
        }

        private fun decodeEncodedImage(
            encodedImage: ss5ss5s_2,
            length: Int,
            qualityInfo: sssssS5_2,
            options: S55s_2
        ): sSSSSSs_2 {
            // The decode always uses RGB_565, whatever options carry. use closes the decoded
            // reference once the block returns, also when it throws.
            return s55_2.S5sSss5Ss5().s5sS55SSS().S5sSss5Ss5(encodedImage, Bitmap.Config.RGB_565, null, length).use {
                BitmapImage(it, qualityInfo, encodedImage.s5ss55s5(), encodedImage.S555S5s5SS())
            }
        }
    }

    override suspend fun clearCache() {
        // Both pipeline calls run on the thread pool, off the caller's thread.
        withContext(Dispatcher.threadPool) {
            getImagePipeline().Ss55sSsSs().sss55SSsS5()
            getImagePipeline().sss55SSsS5().sss55SSsS5()
        }
    }

    // The custom RGB_565 decoder is not installed on API 21.
    private fun configureDecoder(builder: ssS5ss55.sssssS5_2.sss55SSsS5_2) {
        if (Build.VERSION.SDK_INT == 21) {
            return
        }
        val emojiListener = S55ss5ssS_2.s5SS55s55()
            .SSSsS(app.image.format.Ss55sSsSs_2.S5sSss5Ss5) { encodedImage, length, qualityInfo, options ->
                decodeEncodedImage(encodedImage, length, qualityInfo, options)
            }.s5SS55s55()
        builder.Ss55sS5SS5(emojiListener)
    }

    private fun isBitmapReady(dataSource: DataSource<Ss55_2<sSSSSSs_2>>): Boolean {
        if (!dataSource.isFinished) {
            return false
        }
        val bitmapReference = dataSource.result
        if (bitmapReference == null || !bitmapReference.s5Ss5S5Ss()) {
            return false
        }

        val image = bitmapReference.s5S()
        // Only sS5Ss5.Ss55sSsSs_2 images count as ready. Any other image type gives false even
        // when the reference is valid.
        if (image !is sS5Ss5.Ss55sSsSs_2) {
            return false
        }
        val bitmap = image.SsS55ssss()
        return !bitmap.isRecycled
    }

    private fun configureCaches(builder: ssS5ss55.sssssS5_2.sss55SSsS5_2, context: Context) {
        // A throw here is only logged. The builder keeps whatever settings were applied before it.
        try {
            // The Int.MAX_VALUE arguments lift the count and per-entry limits, so only the byte
            // sizes bound these caches.
            val bitmapCacheParams = MemoryCacheParams(
                bitmapCacheSize, Int.MAX_VALUE, if (WeakDeviceChecker.isWeakDevice()) encodedCacheSize / 2 else encodedCacheSize, Int.MAX_VALUE, Int.MAX_VALUE
            )
            val emojiListener = HashSet<ImageRequestStaticListener>()
            emojiListener.add(ImageRequestStaticListener())

            builder.SS5SssSSs { provideCacheParams(bitmapCacheParams) }
                .SsSS5S(DiskCacheConfig.ss5ss5s(context)
                    .SssSSSS5(context.externalCacheDir ?: context.cacheDir)
                    .s5sS55SSS("fresco_cache")
                    .SSSss(50L * 1024 * 1024)
                    .Ss5ssSS())
                .sssssSssSs(DiskCacheConfig.ss5ss5s(context)
                    .SssSSSS5(context.externalCacheDir ?: context.cacheDir)
                    .s5sS55SSS("fresco_cache_small")
                    .SSSss(10L * 1024 * 1024)
                    .Ss5ssSS())
                .sssSSssS5S(SsSSSsss.S5s5SS_2())
                .Ss5sss5s5s(emojiListener)
        } catch (e: Exception) {
            Logger.e("tag_image_service", "configureCaches, e:$e")
        }
    }

    override fun loadImage(url: String, callback: ResultCallback?) {
        val imgUri = Uri.parse(url)
        val request = ImageRequestBuilder.sS5s5SSS55(imgUri).sss55SSsS5()
        s55_2.sss55SSsS5().S55s55s5(request, AppUtil.getAppContext())
            .SSSsS(PrefetchSubscriber(callback, url), s5s55s.Ss55_2.SS5s())
    }

    class PrefetchSubscriber(private val callback: ResultCallback?, private val url: String) : BaseDataSubscriber<Void>() {
        override fun Ss55sSsSs(dataSource: DataSource<Void>) {
            callback?.onFailure()
        }

        override fun sSSSSSs(dataSource: DataSource<Void>) {
            callback?.onSuccess(url)
        }
    }

    override fun fetchImage(url: String, listener: BitmapLoadCallback, withoutCache: Boolean) {
        val imgUri = Uri.parse(url)
        val imageRequestBuilder = ImageRequestBuilder.sS5s5SSS55(imgUri)
        if (withoutCache) {
            imageRequestBuilder.SSs5SSS55S(S55s_2.S5sSss5Ss5().SSSss(true).sss55SSsS5())
        }
        val request = imageRequestBuilder.sss55SSsS5()

        val imagePipeline = s55_2.sss55SSsS5()
        val callback = BitmapDataSubscriber(listener)
        // onStart fires before the request is submitted, so it always precedes the other
        // callbacks.
        listener.onStart()
        imagePipeline.sss55SSsS5(request, AppUtil.getAppContext()).SSSsS(callback, s5s55s.Ss55_2.SS5s())
    }

    class BitmapDataSubscriber(private val listener: BitmapLoadCallback) : S5sSss5Ss5_2() {
        override fun S55ss5ssS(bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) {
                // Copying gives the listener a mutable bitmap of its own. A null config falls back
                // to RGB_565.
                listener.onSuccess(bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, true))
            } else {
                listener.onFailure()
            }
        }

        override fun S5sSss5Ss5(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {
            super.S5sSss5Ss5(dataSource)
            listener.onProgress(dataSource.s5SS55s55())
        }

        override fun Ss55sSsSs(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {
            listener.onFailure()
        }

        override fun sss55SSsS5(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {
            super.sss55SSsS5(dataSource)
            listener.onCancel()
        }
    }

    override suspend fun removeImage(url: String?) {
        // Null or empty urls return without touching the pipeline.
        if (url == null || url.isEmpty()) {
            return
        }
        val imgUri = Uri.parse(url)
        val request = ImageRequestBuilder.sS5s5SSS55(imgUri).sss55SSsS5()
        s55_2.sss55SSsS5().ss5ss5s(request, AppUtil.getAppContext())
    }

    /**
     * 预加载图片
     * @param url 图片的url
     */
    override suspend fun prefetchImage(url: String?) {
        // Null or empty urls return without touching the pipeline.
        if (url == null || url.isEmpty()) {
            return
        }
        val imgUri = Uri.parse(url)
        val request = ImageRequestBuilder.sS5s5SSS55(imgUri).sss55SSsS5()
        s55_2.sss55SSsS5().S55s55s5(request, AppUtil.getAppContext())
    }

    private fun getImagePipeline(): ssS5ss55.s5SS55s55_2 {
        return s55_2.S5sSss5Ss5().S55ss5ssS().get() as ssS5ss55.s5SS55s55_2
    }

    override fun setImageConfig(config: ImageConfig) {
        // Until this is called, config is null and buildResizedUrl returns the url unchanged.
        this.config = config
        val context = config.context
        val builder = ssS5ss55.sssssS5_2.SssssSsSss(context)
        configureCaches(builder, context)
        builder.SSSSSs55sS(memoryTrimmer)
        builder.S5S5SS(true)
        builder.s5s(OkHttpNetworkFetcher(config))
        builder.S5sSss5Ss5()
            .S55s55s5(true)
            .ss5ss5s(true)
            .S55ss5ssS(15)
            .SssssSsSss(800)

        // This must run before the build below, because later builder changes do not reach
        // imagePipelineConfig.
        configureDecoder(builder)

        val imagePipelineConfig = builder.sss55SSsS5()
        s55_2.SSSsS(config.context, imagePipelineConfig)
    }

    override suspend fun getCacheSize(): Long {
        return withContext(Dispatcher.threadPool) {
            getImagePipeline().Ss55sSsSs().getSize() + getImagePipeline().sss55SSsS5().getSize()
        }
    }

    override fun buildResizedUrl(url: String, width: Int, height: Int): String {
        var newUrl = url
        // convertUrl runs before every early return, so even unresized URLs come back converted. A
        // null result keeps the input.
        config?.let { newUrl = it.convertUrl(url) ?: url }

        if (width <= 0 || height <= 0) {
            return newUrl
        }
        // This matches "gif" anywhere in the URL and checks only the width, so narrow gifs skip
        // resizing whatever their height.
        if (newUrl.contains("gif") && (width < 280)){
            return newUrl
        }
        // Only URLs starting with http, which also covers https, are resized.
        if (!newUrl.startsWith("https") && !newUrl.startsWith("http")) {
            return newUrl
        }
        val (resizedWidth, resizedHeight) =  calculateNewDimensions(width, height)
        config?.let { newUrl = it.resizeUrl(newUrl, resizedWidth, resizedHeight) ?: newUrl }
        return newUrl
    }

    override fun onTrimMemory(level: Int) {
        memoryTrimmer.trimMemory(level)
    }
    private fun copyBitmap(bitmap: Bitmap?, size: Size, margin: Boolean): Bitmap? {
        return if (bitmap == null || bitmap.isRecycled) null
        else if (size.width == size.height && margin) VideoSizeUtil.toRoundCornerBitmap(bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, true), size.width / 2f)
        else bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, true)
    }

    override fun setImageListener(url: String, listener: ReferenceHolderCallback) {
        val imgUri = Uri.parse(url)
        val request = ImageRequestBuilder.sS5s5SSS55(imgUri).sss55SSsS5()

        val imagePipeline = s55_2.sss55SSsS5()
        val callback = object : BaseDataSubscriber<Ss55_2<sSSSSSs_2>>() {
            override fun Ss55sSsSs(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {
                listener.onFailure()
            }

            override fun sSSSSSs(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {
                var imageRef: Ss55_2<sSSSSSs_2>? = null
                try {
                    imageRef = dataSource.result
                    if (isBitmapReady(dataSource) && imageRef != null) {
                        // The listener owns this clone.
                        val cloneRef: Ss55_2<sSSSSSs_2> = imageRef.clone()
                        listener.onSuccess(cloneRef)
                    } else {
                        listener.onFailure()
                    }
                } finally {
                    // This runs in finally, so it happens even when the listener throws. The
                    // listener only ever receives the clone made above, never imageRef itself.
                    Ss55_2.SS55(imageRef)
                }
            }
        }
        imagePipeline.sss55SSsS5(request, AppUtil.getAppContext()).SSSsS(callback, s5s55s.Ss55_2.SS5s())
    }

    // Blocks the calling thread until the image is decoded, failed or cancelled.
    override fun getBitmapSync(url: String, size: Size, margin: Boolean, @DrawableRes resId: Int?): Bitmap? {
        if (url.isEmpty()) {
            // An empty url with a null resId returns null without making any request.
            return resId?.let { copyBitmap(BitmapFactory.decodeResource(AppUtil.getAppContext().resources, it), size, margin) }
        }
        var result: Bitmap? = null
        val latch = CountDownLatch(1)

        val request = ImageRequestBuilder.sS5s5SSS55(Uri.parse(url)).SSSSSS5(
            S5sSS5ss.S5s5SS_2(size.width, size.height)
        ).sss55SSsS5()
        val imagePipeline = s55_2.sss55SSsS5()
        val callback = object : DataSubscriber<Ss55_2<sSSSSSs_2>> {
            override fun S5sSss5Ss5(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {

            }

            override fun SSSsS(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {
                val resultRef = dataSource.result
                when(val image = resultRef?.s5S()) {
                    is SSSsS_2 -> {
                        // Only the first frame is drawn, and a count of zero gives null.
                        val count = image.sSS5s55()?.sss55SSsS5() ?: 0
                        result = if (count > 0) {
                            image.sSS5s55()?.SS5s(0)?.let { copyBitmap(drawToBitmap(it), size, margin) }
                        } else null
                    }
                    is SS5s_2 -> {
                        val bitmap = image.SsS55ssss()
                        result = copyBitmap(bitmap, size, margin)
                    }
                    else -> result = null
                }
                // Each terminal callback counts the latch down exactly once. The progress callback
                // leaves it untouched, so await returns only on success, failure or cancellation.
                latch.countDown()
            }

            override fun s5SS55s55(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {
                latch.countDown()
            }

            override fun sss55SSsS5(dataSource: DataSource<Ss55_2<sSSSSSs_2>>) {
                latch.countDown()
            }
        }
        imagePipeline.sss55SSsS5(request, AppUtil.getAppContext()).SSSsS(callback, SssssSsSss_2.sss55SSsS5())
        try {
            // CountDownLatch makes the write to result in the callback visible to this thread
            // after await returns.
            latch.await()
        } catch (e: InterruptedException) {
            // Re-setting the flag keeps the interrupt visible to callers. Result may still be null
            // here if no callback has run.
            Thread.currentThread().interrupt()
        }
        return result
    }

    // Rounds the longer side up to the next bucket size and scales the other side to keep the aspect ratio.
    private fun calculateNewDimensions(width: Int, height: Int): Pair<Int, Int> {
        val bucketMaxSize: Int
        val maxSize = max(width, height)
        // Results are cached per longest side only, and entries are never removed, so the map
        // grows by one entry for each distinct size seen. A longest side of at most 40 becomes 40,
        // and one above 3040 is kept as is.
        bucketMaxSize = bucketSizeCache.getOrPut(maxSize) {
            val firstBucketSize = bucketSizes.first()
            val lastBucketSize = bucketSizes.last()

            when {
                maxSize <= firstBucketSize -> firstBucketSize
                maxSize > lastBucketSize -> maxSize
                else -> BinarySearchUtils.binarySearchInsertionPoint(bucketSizes, maxSize).let { index ->
                    if (index in bucketSizes.indices) bucketSizes[index] else maxSize
                }
            }
        }

        val resizedWidth: Int
        val resizedHeight: Int
        // Square inputs take the else branch, so both sides become the bucket size.
        if (width > height) {
            resizedWidth = bucketMaxSize
            // The multiply happens in Float before the divide, and ceil keeps the short side at 1
            // or more, since both sides are positive here. For example, a bucket of 320 for
            // 300x150 gives a height of ceil(320 * 150 / 300) = 160.
            resizedHeight = ceil(bucketMaxSize.toFloat() * height / width).toInt()
        } else {
            resizedHeight = bucketMaxSize
            resizedWidth = ceil(bucketMaxSize.toFloat() * width / height).toInt()
        }
        return Pair(resizedWidth, resizedHeight)
    }

    private fun drawToBitmap(frame: s5S55555S5.s5SS55s55_2): Bitmap {
        // Allocates a new ARGB_8888 bitmap at the frame's full size on every call.
        val bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
        frame.sss55SSsS5(frame.width, frame.height, bitmap)
        return bitmap
    }
}
