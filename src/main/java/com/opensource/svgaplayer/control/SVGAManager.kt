/*
 * Serves as the process-wide entry point for loading SVGA content: `init` stores a context and an
 * `SvgaConfig`, and every shared service is built lazily from that config on first use.
 * `fetchEntity` chooses a producer chain by the request's source type, attaches a per-request
 * listener and runs the chain through `fetchWithProducer`. `fetchFromUrl` does the same for
 * network prefetching with a separate chain. Any getter that reaches a lazy member before `init`
 * fails, because the lateinit config is still unset.
 */
package com.opensource.svgaplayer.control

import android.content.Context
import app.memcache.CacheManager
import app.memcache.DefaultCacheConfig
import app.memcache.MemoryCacheParamsProvider
import app.memcache.ValueSizer
import app.svga.fetch.BitmapDownloader
import app.svga.fetch.ImageLoader
import app.svga.fetch.NetworkFetcher
import app.svga.fetch.UrlNetworkFetcher
import closeable.reference.CloseableReference
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.ScreenUtils
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.datasource.DataSource
import com.opensource.svgaplayer.datasource.DataSources
import com.opensource.svgaplayer.datasource.ProducerDataSource
import com.opensource.svgaplayer.datasource.SourceUriType
import com.opensource.svgaplayer.disk.AsyncCacheReader
import com.opensource.svgaplayer.disk.CachePolicy
import com.opensource.svgaplayer.disk.DiskFileCache
import com.opensource.svgaplayer.disk.DiskLruCache
import com.opensource.svgaplayer.disk.DiskLruCacheAdapter
import com.opensource.svgaplayer.disk.SizedStream
import com.opensource.svgaplayer.disk.StringFileCache
import com.opensource.svgaplayer.executor.SVGAExecutors
import com.opensource.svgaplayer.producer.AssetFetcherProducer
import com.opensource.svgaplayer.producer.Consumer
import com.opensource.svgaplayer.producer.DiskCacheReadProducer
import com.opensource.svgaplayer.producer.DiskPrefetchProducer
import com.opensource.svgaplayer.producer.LocalFileFetchProducer
import com.opensource.svgaplayer.producer.MemoryCacheFetchProducer
import com.opensource.svgaplayer.producer.Producer
import com.opensource.svgaplayer.producer.ProducerContext
import com.opensource.svgaplayer.producer.RemoteFetchProducer
import com.opensource.svgaplayer.producer.SvgaParserProducer
import java.io.File
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import svga.support.MemoryDebugger
import image.CloseableImage

internal class SVGAManager {
    companion object {
        /**
         * Null unless the config enables debug; the lazy is only forced after `setConfig`, so it
         * reads the final config.
         */
        private fun getDebugger(): MemoryDebugger? = debugger.value

        /**
         * Guards `init` against a second call; it is written only through `setInited`.
         */
        private var inited: Boolean = false

        private lateinit var sConfig: SvgaConfig

        private lateinit var sContext: Context

        /**
         * Built once and shared by every request: the configured listener, if any, is added before
         * the logger, so it is registered first. Because it is a lazy, later config changes do not
         * alter an already built listener.
         */
        private val globalListener = lazy {
            val multi = ForwardingRequestListener()
            sConfig.listener?.let { multi.addListener(it) }
            multi.addListener(SvgaRequestLogger())
            multi
        }

        private val svgaExecutors = lazy {
            SVGAExecutors(sConfig.executorProvider)
        }

        /**
         * The supplier's `get()` runs at most once, on first access; without a supplier the
         * default URL fetcher is used.
         */
        private val fetcher = lazy {
            sConfig.fetcherSupplier?.get() ?: UrlNetworkFetcher()
        }

        private val imageFetch = lazy {
            sConfig.imageFetcher ?: BitmapDownloader()
        }

        /**
         * Stays null when the config has no supplier, so callers of `getParserProxy` must handle
         * null.
         */
        private val parserProxy = lazy {
            sConfig.parserProxySupplier?.get()
        }

        private val parser = lazy {
            SVGAParser(getContext())
        }

        /**
         * Uses the configured file cache or a `DiskLruCache` built from `diskCacheConfig`, then
         * wraps it for reads on the IO executor. First access therefore also creates the shared
         * executors.
         */
        private val diskCache = lazy {
            val cache = sConfig.fileCacheSupplier?.get() ?: DiskFileCache(
                DiskLruCache.create(
                    sConfig.diskCacheConfig,
                )
            )
            AsyncCacheReader(cache, getSvgaExecutors().ioExecutor)
        }

        /**
         * Without a supplier, builds an LRU cache in the unzip directory under the app cache dir,
         * with entries kept up to 10 days and a total of 32 × 1024 × 1024 = 33,554,432 bytes.
         */
        private val unzipFileCache = lazy {
            sConfig.unzipCacheSupplier?.get() ?: DiskLruCacheAdapter(
                DiskLruCache(
                    File(getUnzipDirPath()),
                    object : CachePolicy {
                        override fun getMaxAge(): Long {
                            return TimeUnit.DAYS.toMillis(10)
                        }

                        override fun getMaxSize(): Long {
                            return (32 * 1024 * 1024).toLong()
                        }
                    })
            )
        }

        /**
         * Entries are weighed by `sizeInBytes()`, so the byte budget from the params provider
         * limits decoded image memory, not entry count. Trim strategy and params fall back to
         * defaults when absent.
         */
        private val memoryCache = lazy {
            CacheManager<SvgaMemoryCacheKey, CloseableImage>(object : ValueSizer<CloseableImage> {
                override fun sizeOf(value: CloseableImage): Int {
                    return value.sizeInBytes()
                }
            },
                sConfig.cacheTrimStrategySupplier?.get() ?: DefaultCacheConfig(),
                sConfig.memoryCacheParamsSupplier ?: MemoryCacheParamsProvider()
            )
        }

        /**
         * Ratio of screen width to design width, computed once. For example, a 1080 px screen with
         * a 375 px design gives 2.88.
         */
        private val designDpi = lazy {
            ScreenUtils.screenWidth / sConfig.designWidthPx
        }

        private val debugger = lazy {
            if (sConfig.isDebug) MemoryDebugger() else null
        }


        internal fun getGlobalListener(): ForwardingRequestListener {
            return globalListener.value
        }

        fun getImageFetch(): ImageLoader {
            return imageFetch.value
        }

        fun getDiskCache(): AsyncCacheReader {
            return diskCache.value
        }

        fun getMemoryCache(): CacheManager<SvgaMemoryCacheKey, CloseableImage> {
            return memoryCache.value
        }

        fun getFetcher(): NetworkFetcher {
            return fetcher.value
        }

        fun getParser(): SVGAParser {
            return parser.value
        }

        fun getParserProxy(): SvgaEntityDecoder? {
            return parserProxy.value
        }

        fun getUnzipFileCache(): StringFileCache {
            return unzipFileCache.value
        }

        fun getSvgaExecutors(): SVGAExecutors {
            return svgaExecutors.value
        }

        fun getDesignDpi(): Float {
            return designDpi.value
        }

        /** Whether holders attach and detach their controller as their view is shown and hidden. */
        fun isVisibilityTrackingDefault(): Boolean = true

        internal fun isInited(): Boolean {
            return inited
        }

        internal fun setInited(inited: Boolean) {
            this.inited = inited
        }


        internal fun getConfig(): SvgaConfig {
            return sConfig
        }

        internal fun setConfig(config: SvgaConfig) {
            sConfig = config
        }

        fun getContext(): Context {
            return sContext
        }

        fun setContext(context: Context) {
            sContext = context
        }

        internal fun isDiskCacheEnabled(): Boolean {
            // Reports the config's `quickRecycled` flag.
            return sConfig.quickRecycled
        }

        fun getCacheDirPath(): String {
            // Forces the disk cache, and with it the executors, into existence just to read its
            // directory.
            return getDiskCache().fileCache.getDirectory().path
        }

        fun getUnzipDirPath(): String {
            return "${getContext().cacheDir?.absolutePath}/svga-unzip/"
        }

        /**
         * Starts at 0; `getAndIncrement` is atomic, so concurrent requests get distinct ids "0",
         * "1", "2" and so on.
         */
        private val requestIdCounter = AtomicLong()

        private fun nextRequestId(): String {
            return requestIdCounter.getAndIncrement().toString()
        }

        @Suppress("UNCHECKED_CAST")
        @Synchronized
        fun init(context: Context, config: SvgaConfig) {
            if (isInited()) throw IllegalStateException("SVGAManager has been inited!")
            // 这里直接设置为true，忽略init抛出的异常
            setInited(true)
            // Context and config must be set before the debugger lazy is forced on the next line,
            // since that lazy reads `sConfig`.
            setContext(context)
            setConfig(config)
            // UseMemoryDebug
            getDebugger()?.schedule()
            // Runs on every successful first init, after config is in place.
            SVGACache.clearCache()
        }


        /**
         * Each request gets its own forwarding listener: the shared global listener first, then
         * the controller's listener when `createForwardingListener` returns non-null.
         */
        fun createRequestListener(controller: SvgaDraweeController): IRequestListener {
            val listener = ForwardingRequestListener().apply {
                addListener(getGlobalListener())
            }
            controller.createForwardingListener()?.let(listener::addListener)
            return listener
        }

        fun fetchEntity(
            controller: SvgaDraweeController,
            svgaRequest: SvgaRequest,
            id: String
        ): DataSource<CloseableReference<CloseableImage>> {
            // Logging only happens when the app reports debug mode.
            if (AppBase.instance.isDebug()) {
                AppBase.instance.logger.d("[SVGA]_manager", "fetchEntity, svgaRequest:$svgaRequest, id:$id")
            }
            // convert throwable into a failing datasource
            return try {
                val producerSequence = createProducerSequence(svgaRequest)
                val requestListener: IRequestListener = createRequestListener(controller)
                fetchWithProducer(producerSequence, svgaRequest, requestListener)
            } catch (e: Exception) {
                DataSources.immediateFailure(e)
            }
        }

        /**
         * Each call builds fresh producer objects, but they all share the lazy caches, fetcher and
         * executors.
         */
        private fun createProducerSequence(svgaRequest: SvgaRequest): Producer<CloseableReference<CloseableImage>> {
            if (AppBase.instance.isDebug()) {
                AppBase.instance.logger.d("[SVGA]_manager", "getProducerSequence, request.uriType:${svgaRequest.uriType}")
            }
            return when (svgaRequest.uriType) {
                // Chain for network sources, built innermost first: each producer receives the
                // previous one as its input. The outermost is the memory cache producer.
                SourceUriType.SOURCE_TYPE_NETWORK -> {
                    val bitmapProducer = RemoteFetchProducer(
                        getDiskCache(),
                        getSvgaExecutors().ioExecutor,
                        getSvgaExecutors().uiExecutor,
                        getFetcher()
                    )
                    val qrReadProducer =
                        DiskCacheReadProducer(
                            getDiskCache(),
                            bitmapProducer,
                            getSvgaExecutors().uiExecutor
                        )
                    val svgaProducer = SvgaParserProducer(qrReadProducer, getUnzipFileCache())
                    MemoryCacheFetchProducer(svgaProducer, getMemoryCache())
                }

                // Assets and local files use the same parser and memory-cache wrapping as network
                // sources, with a direct source producer and no disk-cache read producer.
                SourceUriType.SOURCE_TYPE_LOCAL_ASSET -> {
                    val bitmapProducer = AssetFetcherProducer()
                    val svgaProducer = SvgaParserProducer(bitmapProducer, getUnzipFileCache())
                    MemoryCacheFetchProducer(svgaProducer, getMemoryCache())
                }

                SourceUriType.SOURCE_TYPE_LOCAL_FILE -> {
                    val bitmapProducer = LocalFileFetchProducer()
                    val svgaProducer = SvgaParserProducer(bitmapProducer, getUnzipFileCache())
                    MemoryCacheFetchProducer(svgaProducer, getMemoryCache())
                }

                else -> throw UnsupportedOperationException("unsupported sourceType: $svgaRequest.sourceUriType")
            }
        }

        /**
         * Only network sources can be prefetched; any other type throws, which `fetchFromUrl`
         * turns into a failed data source.
         */
        private fun createPrefetchSequence(svgaRequest: SvgaRequest): Producer<SizedStream> {
            when (svgaRequest.uriType) {
                SourceUriType.SOURCE_TYPE_NETWORK -> Unit

                else -> throw UnsupportedOperationException("prefetch failed for sourceUriType(${svgaRequest.uriType}) requested SourceUriType.SOURCE_TYPE_NETWORK")
            }

            val networkFetcher =
                RemoteFetchProducer(
                    getDiskCache(),
                    getSvgaExecutors().ioExecutor,
                    getSvgaExecutors().uiExecutor,
                    getFetcher()
                )
            // The result type is `SizedStream`, not a decoded image; this chain uses the disk
            // cache and unzip cache but no memory cache.
            return DiskPrefetchProducer(
                getDiskCache(),
                getUnzipFileCache(),
                networkFetcher,
                getSvgaExecutors().uiExecutor,
                getSvgaExecutors().ioExecutor
            )
        }


        /**
         * A string that `fromUriString` cannot turn into a request yields a failed source carrying
         * a `NullPointerException`. No controller is involved, so only the global listener is
         * attached.
         */
        fun fetchFromUrl(url: String): DataSource<SizedStream> {
            val svgaRequest = url.fromUriString()
            return if (svgaRequest == null) DataSources.failedSupplier<SizedStream>(
                NullPointerException("No svga request was specified!")
            ).get() else try {
                fetchWithProducer(
                    createPrefetchSequence(svgaRequest),
                    svgaRequest,
                    getGlobalListener()
                )
            } catch (e: Exception) {
                // convert throwable into a failing datasource
                DataSources.immediateFailure(e)
            }
        }


        @Throws(MalformedURLException::class, URISyntaxException::class)
        fun <T> fetchWithProducer(
            producerSequence: Producer<T>,
            svgaRequest: SvgaRequest,
            requestListener: IRequestListener
        ): DataSource<T> {
            // A fresh id is taken per call, even when the same request is fetched again.
            val newId: String = nextRequestId()
            return executeProducer(
                producerSequence,
                ProducerContext(
                    svgaRequest,
                    newId,
                    requestListener
                )
            )
        }

        @Throws(MalformedURLException::class, URISyntaxException::class)
        fun <T> executeProducer(
            producerSequence: Producer<T>,
            context: ProducerContext
        ): DataSource<T> {
            // The data source is created before the producer runs, so results delivered
            // synchronously from `produceResults` still have a target.
            val dataSource: ProducerDataSource<T> = ProducerDataSource(producerSequence)
            // Bridges producer callbacks into the data source: progress, result and failure are
            // forwarded.
            val consumer: Consumer<T> = object : Consumer<T> {
                override fun onProgressUpdate(progress: Int) {
                    dataSource.setProgress(progress)
                }

                override fun onNewResult(newResult: T) {
                    dataSource.setResultFromProducer(newResult)
                }

                override fun onFailure(t: Throwable) {
                    dataSource.setFailure(t)
                }

                // Cancellation is not forwarded, so the data source receives no signal from this
                // callback.
                override fun onCancellation() {

                }
            }
            // The data source is returned right after this call; its result may arrive later,
            // depending on how the producers deliver.
            producerSequence.produceResults(consumer, context)
            return dataSource
        }

    }
}
