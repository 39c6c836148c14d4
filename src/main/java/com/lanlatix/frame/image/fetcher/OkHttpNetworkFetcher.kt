/*
 * Downloads images for the Fresco pipeline with OkHttp on a pool of three threads, records timings
 * and CDN headers in a per-request FetchState, and reports traffic on success or a stat event on
 * failure. fetch resolves the URI, stamps enqueueTime, submits performFetch to the executor and
 * registers a cancellation hook. performFetch stamps fetchStartTime and responseTime, hands the
 * body stream to the pipeline callback, then reports traffic; IOExceptions go to
 * handleFetchFailure. onFetchCompletion stamps completeTime, and getExtraMap turns the four
 * timestamps into durations.
 */
package com.lanlatix.frame.image.fetcher

import imageconfig.ImageConfig
import resource.ResourceResolver
import app.image.fetch.ImageFetchResultData
import com.facebook.common.time.MonotonicClock
import com.facebook.imagepipeline.image.EncodedImage
import android.util.Log
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.image.stat.ImageLoadStatEvent
import com.lanlatix.frame.image.util.CloudFlareTraceCollector
import com.lanlatix.frame.util.IoUtils
import com.facebook.common.time.RealtimeSinceBootClock
import com.facebook.imagepipeline.producers.BaseNetworkFetcher
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.FetchState as BaseFetchState
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Request
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class OkHttpNetworkFetcher(private val config: ImageConfig) : BaseNetworkFetcher<OkHttpNetworkFetcher.FetchState>() {
    companion object {
        private const val TAG = "tag_image_okhttp_fetcher"
        private const val QUEUE_TIME = "queue_time"
        private const val FETCH_TIME = "fetch_time"
        private const val TOTAL_TIME = "total_time"
        private const val IMAGE_SIZE = "image_size"

        /**
         * Runs blocking on an executor thread: onResponse is called for a readable body, onFailure
         * for a null body or any IOException, including one raised while the callback reads the
         * stream.
         */
        private fun performFetch(
            fetchState: FetchState,
            fetcher: OkHttpNetworkFetcher,
            url: URL,
            callback: NetworkFetcher.Callback
        ) {
            // Set before the call so failure and completion durations include connecting and
            // waiting for headers.
            fetchState.fetchStartTime = fetcher.clock.now()

            val request = Request.Builder().url(url).build()
            val call = fetcher.config.okHttpClient.newCall(request)

            var inputStream: InputStream? = null
            try {
                // Blocks this pool thread until headers arrive; the Firebase wrapper adds
                // performance monitoring around the call.
                val response = FirebasePerfOkHttpClient.execute(call)
                fetchState.responseTime = fetcher.clock.now()

                val body = response.body
                // Read before the body check so a failure report can still carry cfRay; a missing
                // header leaves the field null.
                fetchState.cfRay = response.headers["cf-ray"]
                fetchState.cfId = response.headers["X-Amz-Cf-Id"]
                if (body == null) {
                    if (AppBase.instance.isDebug) {
                        Log.d(TAG, "fetch failure, url:$url, body is null")
                    }
                    val e = IOException("url:$url, body is null")
                    callback.onFailure(e)
                    fetcher.handleFetchFailure(url, fetchState, e)
                    return
                }

                val cfId = fetchState.cfId
                // OkHttp gives -1 when the length is unknown, e.g. a chunked response, and that -1
                // is passed on and reported as the size.
                val contentLength = body.contentLength().toInt()
                if (AppBase.instance.isDebug) {
                    Log.d(TAG, "fetch success, url:$url, size:$contentLength")
                }
                inputStream = body.byteStream()
                // The stream is closed in finally once this returns, so the callback must consume
                // it before returning.
                callback.onResponse(inputStream, contentLength)

                // Measured after onResponse returns, so it includes the time the callback spent
                // reading the body.
                val duration = fetcher.clock.now() - fetchState.fetchStartTime
                val data = ImageFetchResultData(
                    url = request.url.toString(),
                    host = request.url.host,
                    size = contentLength,
                    duration = duration,
                    protocol = response.protocol.toString(),
                    tlsVersion = response.handshake?.tlsVersion?.toString(),
                    awsXAmzCfId = cfId
                )
                // Only the success path reports traffic; tlsVersion is null when there is no
                // handshake, as for plain HTTP.
                fetcher.config.reportTraffic(data)
                if (AppBase.instance.isDebug) {
                    Log.d(TAG, "fetch success, data:$data")
                }
            } catch (e: IOException) {
                callback.onFailure(e)
                fetcher.handleFetchFailure(url, fetchState, e)
            } finally {
                // inputStream is still null when the failure came before the body was opened.
                IoUtils.closeQuietly(inputStream)
            }
        }
    }

    /**
     * Milliseconds since boot, so durations are not affected by wall-clock changes.
     */
    private val clock: MonotonicClock = RealtimeSinceBootClock.get()
    /**
     * At most three downloads run at once; later ones wait in the executor queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(3)

    override fun createFetchState(consumer: Consumer<EncodedImage>, producerContext: ProducerContext): FetchState {
        return FetchState(consumer, producerContext)
    }

    override fun getExtraMap(fetchState: FetchState, byteSize: Int): Map<String, String> {
        val map = HashMap<String, String>(4)
        // Example: enqueue 100, response 250, complete 400 gives queue 150, fetch 150, total 300;
        // queue time covers both executor waiting and the request up to the headers.
        map[QUEUE_TIME] = (fetchState.responseTime - fetchState.enqueueTime).toString()
        map[FETCH_TIME] = (fetchState.completeTime - fetchState.responseTime).toString()
        map[TOTAL_TIME] = (fetchState.completeTime - fetchState.enqueueTime).toString()
        map[IMAGE_SIZE] = "$byteSize"
        return map
    }

    /**
     * 处理抓取失败
     */
    private fun handleFetchFailure(url: URL, fetchState: FetchState, e: IOException) {
        // url
        val uri = url.toString()
        // 抓取耗时
        val duration = clock.now() - fetchState.fetchStartTime
        // 错误信息
        val error = e.message ?: e.javaClass.simpleName
        // cfRay
        val cfRay = fetchState.cfRay
        // 埋点
        ImageLoadStatEvent(ImageLoadStatEvent.Action.FAILURE).apply {
            this.uri withValue uri
            this.host withValue url.host
            // An IOException without a message is reported as "IOException".
            this.error withValue error
            this.cfRay withValue cfRay
            this.duration withValue duration
            report()
        }

        // 收集cf日志
        CoroutineScope(Dispatcher.uiDispatcher).launch {
            // Runs in a fresh scope on the UI dispatcher, so the fetch thread does not wait; cfRay
            // is null when no response was received, e.g. on a connection error, and then no trace
            // is collected.
            val cfTraceUrl = if (CloudFlareTraceCollector.isNotEmpty(cfRay)) {
                CloudFlareTraceCollector.collectAndUpload(uri, cfRay, e.message)
            } else {
                null
            }
            if (AppBase.instance.isDebug) {
                AppBase.instance.logger.d(
                    TAG,
                    "handleFetchFailure, url:$uri, error:${e.message}, cfRay:$cfRay, cfTraceUrl:$cfTraceUrl, duration:$duration"
                )
            }
        }
    }

    override fun fetch(fetchState: FetchState, callback: NetworkFetcher.Callback) {
        // Stamped before submission so queue time includes waiting for a pool thread.
        fetchState.enqueueTime = clock.now()
        val url = try {
            // A malformed URL fails here without handleFetchFailure, so no stat event is reported
            // for it.
            URL(ResourceResolver.toUrl(fetchState.uri))
        } catch (e: MalformedURLException) {
            null
        }
        if (url == null) {
            if (AppBase.instance.isDebug) {
                Log.d(TAG, "fetch failure, url is null")
            }
            callback.onFailure(IOException("url is null"))
            return
        }

        val self = this
        val future = executor.submit {
            performFetch(fetchState, self, url, callback)
        }
        fetchState.context.addCallbacks(object : BaseProducerContextCallbacks() {
            override fun onCancellationRequested() {
                // cancel(false) never interrupts a running fetch; onCancellation is reported only
                // when cancel returns true.
                if (future.cancel(false)) {
                    if (AppBase.instance.isDebug) {
                        Log.d(TAG, "fetch canceled, url:$url")
                    }
                    callback.onCancellation()
                }
            }
        })
    }

    override fun onFetchCompletion(fetchState: FetchState, byteSize: Int) {
        // completeTime is set after the base class has done its completion work; the debug
        // duration spans fetchStartTime to this point.
        super.onFetchCompletion(fetchState, byteSize)
        fetchState.completeTime = clock.now()
        if (AppBase.instance.isDebug) {
            val url = ResourceResolver.toUrl(fetchState.uri)
            val duration = fetchState.completeTime - fetchState.fetchStartTime
            Log.d(TAG, "fetch completion, url:$url, size:$byteSize" + "Byte, duration:$duration")
        }
    }

    /**
     * Per-request state; the four times come from the fetcher's clock and stay 0 until set, and
     * cfRay and cfId stay null until a response with those headers arrives.
     */
    class FetchState(consumer: Consumer<EncodedImage>, producerContext: ProducerContext) : BaseFetchState(consumer, producerContext) {
        var cfRay: String? = null
        var cfId: String? = null
        var fetchStartTime: Long = 0L
        var responseTime: Long = 0L
        var completeTime: Long = 0L
        var enqueueTime: Long = 0L
    }
}
