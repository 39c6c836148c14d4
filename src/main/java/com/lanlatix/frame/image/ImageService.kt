/*
 * Implements ImageLoader on Fresco's image pipeline. setImageConfig must run before the other
 * calls: it stores the config, builds the cache, decoder, fetcher and trim settings, and
 * initializes Fresco, which every later method reaches through Fresco.getImagePipeline. The
 * asynchronous loaders subscribe to pipeline data sources and deliver on the UI thread, while
 * getBitmapSync blocks its caller on a latch. Bitmaps handed out are copies and setImageListener
 * hands out a clone, so callers never hold the pipeline's own reference. The shared state is the
 * stored config used for URL rewriting, the bucket-size cache and the trim registry fed by
 * onTrimMemory.
 */
package com.lanlatix.frame.image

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
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.DiskCachesStore
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig
import com.facebook.imagepipeline.image.BaseCloseableStaticBitmap
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import imageconfig.ImageConfig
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

/**
 * Single shared loader, built on first access; Kotlin's lazy is synchronized by default, so
 * concurrent first reads still create one instance.
 */
val imageService: ImageLoader by lazy(ImageServiceInitializer)

internal object ImageServiceInitializer : () -> ImageLoader {
    override fun invoke(): ImageLoader = ImageService()
}

class ImageService : ImageLoader {

    class BitmapImage(reference: CloseableReference<Bitmap>, qualityInfo: QualityInfo, rotationAngle: Int, exifOrientation: Int) : BaseCloseableStaticBitmap(reference, qualityInfo, rotationAngle, exifOrientation) {

    }

    private var config: ImageConfig? = null
    /**
     * Memoizes the bucket lookup in calculateNewDimensions by the longer side, so a repeated size
     * skips the search.
     */
    private val bucketSizeCache = HashMap<Int, Int>(200)
    private val memoryTrimmer: MemoryTrimRegistry = MemoryTrimRegistry()

    /**
     * Ascending pixel sizes; the binary search in calculateNewDimensions depends on this order.
     */
    private val bucketSizes: List<Int> = listOf(
        40,80,120,160,200,240,280,320,360,400,440,480,520,560,600,640,
        680,720,760,800,840,880,960,1040,1080,1120,1200,1280,1320,
        1360,1440,1520,1560,1600,1680,1760,1800,1920,2040,2080,2160,2240,2280,2400,2560,2720,2880,3040
    )

    companion object {
        // Cache budgets scale with the heap limit: a 256 MiB heap gives a 32 MiB bitmap cache and
        // 16 MiB for encodedCacheSize.
        private val maxHeapBytes = Runtime.getRuntime().maxMemory().toInt()
        private val bitmapCacheSize = maxHeapBytes / 8
        private val encodedCacheSize = maxHeapBytes / 16

        private fun provideCacheParams(bitmapCacheParams: MemoryCacheParams): MemoryCacheParams {
            return bitmapCacheParams
        }

        private fun decodeEncodedImage(
            encodedImage: EncodedImage,
            length: Int,
            qualityInfo: QualityInfo,
            options: ImageDecodeOptions
        ): CloseableImage {
            // Decodes JPEGs to RGB_565, which uses two bytes per pixel instead of four but has no
            // alpha; checkNotNull throws IllegalStateException if the decoder returns null.
            return checkNotNull(Fresco.getImagePipelineFactory().platformDecoder.decodeJPEGFromEncodedImage(encodedImage, Bitmap.Config.RGB_565, null, length)).use {
                BitmapImage(it, qualityInfo, encodedImage.rotationAngle, encodedImage.exifOrientation)
            }
        }
    }

    override suspend fun clearMemory() {
        // Works on the main and small-image disk caches only, on the thread pool, so file deletion
        // stays off the caller's thread.
        withContext(Dispatcher.threadPool) {
            getImagePipeline().mainFileCache.clearAll()
            getImagePipeline().smallImageFileCache.clearAll()
        }
    }

    // The custom RGB_565 decoder is not installed on API 21.
    private fun configureDecoder(builder: ImagePipelineConfig.Builder) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // Only JPEG decoding is overridden; every other format keeps Fresco's default decoder.
        val emojiListener = ImageDecoderConfig.newBuilder()
            .overrideDecoder(DefaultImageFormats.JPEG) { encodedImage, length, qualityInfo, options ->
                decodeEncodedImage(encodedImage, length, qualityInfo, options)
            }.build()
        builder.setImageDecoderConfig(emojiListener)
    }

    private fun isBitmapReady(dataSource: DataSource<CloseableReference<CloseableImage>>): Boolean {
        // An unfinished source counts as not ready, even if an intermediate result exists.
        if (!dataSource.isFinished) {
            return false
        }
        val bitmapReference = dataSource.result
        try {
            if (bitmapReference == null || !bitmapReference.isValid) {
                return false
            }

            val image = bitmapReference.get()
            // Only CloseableStaticBitmap images count as ready. Any other image type gives false even
            // when the reference is valid.
            if (image !is CloseableStaticBitmap) {
                return false
            }
            val bitmap = image.underlyingBitmap
            return !bitmap.isRecycled
        } finally {
            CloseableReference.closeSafely(bitmapReference)
        }
    }

    private fun configureCaches(builder: ImagePipelineConfig.Builder, context: Context) {
        try {
            // Byte limits come from the heap-based budgets, with the third argument halved on
            // devices WeakDeviceChecker reports as weak; the remaining limits are Int.MAX_VALUE,
            // so only bytes constrain the cache.
            val bitmapCacheParams = MemoryCacheParams(
                bitmapCacheSize, Int.MAX_VALUE, if (WeakDeviceChecker.isWeakDevice()) encodedCacheSize / 2 else encodedCacheSize, Int.MAX_VALUE, Int.MAX_VALUE
            )
            val emojiListener = HashSet<ImageRequestStaticListener>()
            emojiListener.add(ImageRequestStaticListener())

            builder.setBitmapMemoryCacheParamsSupplier { provideCacheParams(bitmapCacheParams) }
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.externalCacheDir ?: context.cacheDir)
                    .setBaseDirectoryName("fresco_cache")
                    .setMaxCacheSize(50L * 1024 * 1024)
                    .build())
                .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.externalCacheDir ?: context.cacheDir)
                    .setBaseDirectoryName("fresco_cache_small")
                    .setMaxCacheSize(10L * 1024 * 1024)
                    .build())
                .setProgressiveJpegConfig(SimpleProgressiveJpegConfig())
                .setRequestListeners(emojiListener)
        } catch (e: Exception) {
            // The exception is logged and swallowed, so setImageConfig continues with whatever
            // builder settings were applied before the failure.
            Logger.e("tag_image_service", "configureCaches, e:$e")
        }
    }

    override fun loadImage(url: String, callback: ResultCallback?) {
        val imgUri = Uri.parse(url)
        val request = ImageRequestBuilder.newBuilderWithSource(imgUri).build()
        // Fills only the bitmap memory cache; the callback may be null, and results arrive on the
        // UI thread.
        Fresco.getImagePipeline().prefetchToBitmapCache(request, AppUtil.getAppContext())
            .subscribe(PrefetchSubscriber(callback, url), UiThreadImmediateExecutorService.getInstance())
    }

    class PrefetchSubscriber(private val callback: ResultCallback?, private val url: String) : BaseDataSubscriber<Void>() {
        // ResultCallback's callers take onError(url) as the loaded image and onCancel as its failure.
        override fun onFailureImpl(dataSource: DataSource<Void>) {
            callback?.onCancel()
        }

        override fun onNewResultImpl(dataSource: DataSource<Void>) {
            callback?.onError(url)
        }
    }

    override fun fetchImage(url: String, listener: BitmapLoadCallback, needTransform: Boolean) {
        val imgUri = Uri.parse(url)
        val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imgUri)
        // Forcing a static image makes an animated source decode as its first frame only.
        if (needTransform) {
            imageRequestBuilder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
        }
        val request = imageRequestBuilder.build()

        val imagePipeline = Fresco.getImagePipeline()
        val callback = BitmapDataSubscriber(listener)
        // onStart fires before the request is issued, so it precedes every progress, success or
        // failure callback.
        listener.onStart()
        imagePipeline.fetchDecodedImage(request, AppUtil.getAppContext()).subscribe(callback, UiThreadImmediateExecutorService.getInstance())
    }

    class BitmapDataSubscriber(private val listener: BitmapLoadCallback) : BaseBitmapDataSubscriber() {
        override fun onNewResultImpl(bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) {
                // Fresco closes this bitmap's reference after the call returns, so a mutable copy
                // is handed on; a null config falls back to RGB_565.
                listener.onSuccess(bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, true))
            } else {
                // A null bitmap, which the base subscriber passes when the decoded image is not a
                // bitmap, is reported as a failure.
                listener.onFailure()
            }
        }

        override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            super.onProgressUpdate(dataSource)
            listener.onProgress(dataSource.progress)
        }

        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            listener.onFailure()
        }

        override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            super.onCancellation(dataSource)
            listener.onCancel()
        }
    }

    override suspend fun removeImage(url: String?) {
        if (url == null || url.isEmpty()) {
            return
        }
        val imgUri = Uri.parse(url)
        // Evicts the URI from both Fresco's memory and disk caches; null or empty URLs never reach
        // this point.
        Fresco.getImagePipeline().evictFromCache(imgUri)
    }

    /**
     * 预加载图片
     * @param url 图片的url
     */
    override suspend fun prefetchImage(url: String?) {
        if (url == null || url.isEmpty()) {
            return
        }
        val imgUri = Uri.parse(url)
        val request = ImageRequestBuilder.newBuilderWithSource(imgUri).build()
        // Only starts the prefetch: the returned data source is not observed, so this returns
        // before the image is cached and failures go unreported.
        Fresco.getImagePipeline().prefetchToBitmapCache(request, AppUtil.getAppContext())
    }

    /**
     * Returns the disk cache store used by clearMemory and getCacheSize, not the request pipeline.
     */
    private fun getImagePipeline(): DiskCachesStore {
        return Fresco.getImagePipelineFactory().diskCachesStoreSupplier.get()
    }

    override fun setImageConfig(config: ImageConfig) {
        // Stored first so buildResizedUrl can rewrite URLs with it.
        this.config = config
        val context = config.context
        val builder = ImagePipelineConfig.newBuilder(context)
        configureCaches(builder, context)
        builder.setMemoryTrimmableRegistry(memoryTrimmer)
        builder.setDownsampleEnabled(true)
        // Encoded bytes live in Java ByteBuffers: the native memory chunks need Fresco's native library,
        // which the host (Robolectric) can't load.
        builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        builder.setNetworkFetcher(OkHttpNetworkFetcher(config))
        // Animations render at most 15 frames per second with an 800 ms buffer, and a decode can
        // stop when its request is cancelled.
        builder.experiment()
            .setBalancedAnimationStrategy(true)
            .setDecodeCancellationEnabled(true)
            .setAnimationRenderFpsLimit(15)
            .setAnimationStrategyBufferLengthMilliseconds(800)

        configureDecoder(builder)

        val imagePipelineConfig = builder.build()
        Fresco.initialize(config.context, imagePipelineConfig)
    }

    override suspend fun getCacheSize(): Long {
        return withContext(Dispatcher.threadPool) {
            // Sums the bytes reported by the two disk caches; memory caches are not counted.
            getImagePipeline().mainFileCache.size + getImagePipeline().smallImageFileCache.size
        }
    }

    override fun buildResizedUrl(url: String, width: Int, height: Int): String {
        var newUrl = url
        // Without a config the URL is neither rewritten nor resized, though dimensions are still
        // computed.
        config?.let { newUrl = it.toCdnUrl(url) }

        // Zero or negative sizes skip resizing: (0, 300) returns the CDN URL as it is.
        if (width <= 0 || height <= 0) {
            return newUrl
        }
        // Matches "gif" anywhere in the URL, so such a URL with a width below 280 is returned
        // unresized.
        if (newUrl.contains("gif") && (width < 280)){
            return newUrl
        }
        // Only http or https URLs are resized; other schemes pass through unchanged.
        if (!newUrl.startsWith("https") && !newUrl.startsWith("http")) {
            return newUrl
        }
        val (resizedWidth, resizedHeight) =  calculateNewDimensions(width, height)
        config?.let { newUrl = it.getResizedUrl(newUrl, resizedWidth, resizedHeight) }
        return newUrl
    }

    override fun onTrimMemory(level: Int) {
        // The registry was handed to Fresco in setImageConfig, so levels forwarded here reach its
        // caches.
        memoryTrimmer.trimMemory(level)
    }
    private fun copyBitmap(bitmap: Bitmap?, size: Size, margin: Boolean): Bitmap? {
        // A square size with margin set gives a rounded copy with radius half the side, so 100x100
        // gets radius 50 and becomes a circle; otherwise a plain mutable copy is made, and null or
        // recycled input gives null.
        return if (bitmap == null || bitmap.isRecycled) null
        else if (size.width == size.height && margin) VideoSizeUtil.toRoundCornerBitmap(bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, true), size.width / 2f)
        else bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, true)
    }

    override fun setImageListener(url: String, listener: ReferenceHolderCallback) {
        val imgUri = Uri.parse(url)
        val request = ImageRequestBuilder.newBuilderWithSource(imgUri).build()

        val imagePipeline = Fresco.getImagePipeline()
        val callback = object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                listener.onCancel()
            }

            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                var imageRef: CloseableReference<CloseableImage>? = null
                try {
                    imageRef = dataSource.result
                    // isBitmapReady also rejects unfinished, invalid, non-static or recycled
                    // images, and each of these is reported as onCancel.
                    if (isBitmapReady(dataSource) && imageRef != null) {
                        // The listener gets a clone it must close itself; the original reference
                        // is closed in the finally block either way.
                        val cloneRef: CloseableReference<CloseableImage> = imageRef.clone()
                        listener.onReference(cloneRef)
                    } else {
                        listener.onCancel()
                    }
                } finally {
                    CloseableReference.closeSafely(imageRef)
                }
            }
        }
        imagePipeline.fetchDecodedImage(request, AppUtil.getAppContext()).subscribe(callback, UiThreadImmediateExecutorService.getInstance())
    }

    // Blocks the calling thread until the image is decoded, failed or cancelled.
    override fun getBitmapSync(url: String, size: Size, margin: Boolean, @DrawableRes resId: Int?): Bitmap? {
        if (url.isEmpty()) {
            // An empty URL decodes the drawable resource instead, or returns null when resId is
            // null.
            return resId?.let { copyBitmap(BitmapFactory.decodeResource(AppUtil.getAppContext().resources, it), size, margin) }
        }
        var result: Bitmap? = null
        // The first of result, failure or cancellation counts it down; failure and cancellation
        // leave result null.
        val latch = CountDownLatch(1)

        // With downsampling enabled in setImageConfig, ResizeOptions lets the decode produce
        // roughly the requested size instead of full resolution.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(
            ResizeOptions(size.width, size.height)
        ).build()
        val imagePipeline = Fresco.getImagePipeline()
        val callback = object : DataSubscriber<CloseableReference<CloseableImage>> {
            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {

            }

            override fun onNewResult(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                val resultRef = dataSource.result
                when(val image = resultRef?.get()) {
                    is CloseableAnimatedImage -> {
                        // An animated image yields its first frame, rendered into a fresh bitmap
                        // and then copied; zero frames gives null.
                        val count = image.image?.frameCount ?: 0
                        result = if (count > 0) {
                            image.image?.getFrame(0)?.let { copyBitmap(drawToBitmap(it), size, margin) }
                        } else null
                    }
                    is CloseableStaticBitmap -> {
                        val bitmap = image.underlyingBitmap
                        result = copyBitmap(bitmap, size, margin)
                    }
                    else -> result = null
                }
                // The copy in result does not depend on this reference, so it is closed before the
                // waiting thread is released.
                CloseableReference.closeSafely(resultRef)
                latch.countDown()
            }

            override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                latch.countDown()
            }

            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                latch.countDown()
            }
        }
        // CallerThreadExecutor runs the callback on the pipeline thread that delivers the result,
        // so it does not need the blocked caller's thread.
        imagePipeline.fetchDecodedImage(request, AppUtil.getAppContext()).subscribe(callback, CallerThreadExecutor.getInstance())
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // Restores the interrupt flag and returns whatever result holds, which is null if
            // nothing arrived yet.
            Thread.currentThread().interrupt()
        }
        return result
    }

    // Rounds the longer side up to the next bucket size and scales the other side to keep the aspect ratio.
    private fun calculateNewDimensions(width: Int, height: Int): Pair<Int, Int> {
        val bucketMaxSize: Int
        val maxSize = max(width, height)
        // The longest side 30 maps to the first bucket, 40, and 4000 exceeds the last bucket and
        // stays 4000; values in between use BinarySearchUtils' insertion point, falling back to
        // maxSize for an index outside the list.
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
        // Equal sides take the else branch, so both become the bucket size; for 30x20 the width
        // becomes 40 and the height ceil(40 * 20 / 30) = ceil(26.67) = 27.
        if (width > height) {
            resizedWidth = bucketMaxSize
            resizedHeight = ceil(bucketMaxSize.toFloat() * height / width).toInt()
        } else {
            resizedHeight = bucketMaxSize
            resizedWidth = ceil(bucketMaxSize.toFloat() * width / height).toInt()
        }
        return Pair(resizedWidth, resizedHeight)
    }

    private fun drawToBitmap(frame: AnimatedImageFrame): Bitmap {
        // ARGB_8888 keeps the frame's transparency, and the frame renders at its own width and
        // height.
        val bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
        frame.renderFrame(frame.width, frame.height, bitmap)
        return bitmap
    }
}
