/*
 * Downloads a resource with a NetworkFetcher, writes the download into the disk file cache and
 * gives the consumer the copy read back from that cache as a SizedStream. produceResults reports
 * the start and begins the fetch. It keeps the returned Cancellable so close can cancel it.
 * RemoteFetchCallback turns the fetcher's start, progress, success and failure events into
 * consumer progress, results or failures, and into listener notifications. The cache write and
 * read-back run on ioExecutors, not on the thread that delivers the fetch callback.
 */
package com.opensource.svgaplayer.producer

import app.svga.fetch.Cancellable
import app.svga.fetch.FetchCallback
import app.svga.fetch.NetworkFetcher
import com.opensource.svgaplayer.disk.AsyncCacheReader
import com.opensource.svgaplayer.disk.SizedStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.Executor

class RemoteFetchProducer(
    private val diskCache: AsyncCacheReader,
    private val ioExecutors: Executor,
    private val uiExecutors: Executor,
    private val fetcher: NetworkFetcher
) : Producer<SizedStream> {

    /**
     * Set only by produceResults, so calling close before any fetch does nothing because of the
     * safe call.
     */
    private var fetchCall: Cancellable? = null

    val producerName: String
        get() = "RemoteFetchProducer"

    override fun close() {
        fetchCall?.close()
    }

    override fun produceResults(
        consumer: Consumer<SizedStream>,
        context: ProducerContext
    ) {
        val producerListener = context.producerListener
        val producerName = producerName
        producerListener?.onProducerStart(context.requestId, producerName)
        // The callback gets a reference back to this producer so it can reach the disk cache and
        // the IO executor once the download finishes.
        fetchCall = fetcher.fetch(
            context, RemoteFetchCallback(
                producerListener,
                context,
                producerName,
                consumer,
                this
            )
        )
    }

    /**
     * Progress arrives as 0 from onStart, then whatever the fetcher reports through onProgress,
     * then 100 at the start of onSuccess. Success and failure each end by telling the listener
     * whether this producer produced the final result.
     */
    class RemoteFetchCallback(
        private val producerListener: ProducerListener?,
        private val context: ProducerContext,
        private val producerName: String,
        private val client: Consumer<SizedStream>,
        private val outer: RemoteFetchProducer
    ) : FetchCallback {

        override fun onSuccess(stream: InputStream?) {
            val cacheKey = context.cacheKey
            // 100 is reported as soon as the download completes, before the disk write has run.
            client.onProgressUpdate(100)
            // Store the downloaded stream on disk, then hand out the cached copy
            outer.ioExecutors.execute {
                // The stream is written under the cache key and then read back, so the consumer
                // receives the cached copy and not the downloaded stream itself.
                outer.diskCache.fileCache.put(cacheKey, stream)
                val sizedStream = outer.diskCache.fileCache.getSource(cacheKey)
                // A null read-back means the entry could not be found after the write. It is
                // reported as a FileNotFoundException, and the ultimate flag is false.
                if (sizedStream == null) {
                    val exception: Throwable = FileNotFoundException("RemoteFetchProducer can not find resource")
                    client.onFailure(exception)
                    producerListener?.onProducerFinishedWithFailure(
                        context.requestId,
                        producerName,
                        exception, null
                    )
                    producerListener?.onUltimateProducerReached(
                        context.requestId, producerName,
                        false
                    )
                    // Leaves only the executor lambda; the success path below is skipped.
                    return@execute
                }
                try {
                    // Only StreamNotFoundException thrown by the consumer is turned into a failure
                    // here; any other exception propagates out of the IO task.
                    client.onNewResult(sizedStream)
                    producerListener?.onProducerFinishedWithSuccess(
                        context.requestId,
                        producerName, null
                    )
                    producerListener?.onUltimateProducerReached(
                        context.requestId, producerName,
                        true
                    )
                } catch (e: StreamNotFoundException) {
                    client.onFailure(e)
                    producerListener?.onProducerFinishedWithFailure(
                        context.requestId,
                        producerName,
                        e, null
                    )
                    producerListener?.onUltimateProducerReached(
                        context.requestId, producerName,
                        false
                    )
                }
            }
        }

        /**
         * The listener is told before the consumer, mirroring the failure order used in onSuccess
         * except that the consumer comes last here.
         */
        override fun onFailure(throwable: Throwable) {
            producerListener?.onProducerFinishedWithFailure(
                context.requestId,
                producerName,
                throwable, null
            )
            producerListener?.onUltimateProducerReached(context.requestId, producerName, false)
            client.onFailure(throwable)
        }

        override fun onProgress(i: Int) {
            client.onProgressUpdate(i)
        }

        /**
         * The URL is not used; the start is only logged as a listener event and shown as zero
         * progress.
         */
        override fun onStart(url: String?) {
            producerListener?.onProducerEvent(context.requestId, producerName, "onFetch start")
            client.onProgressUpdate(0)
        }
    }
}
