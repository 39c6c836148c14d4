/*
 * Produces a decoded SVGA animation as a CloseableReference<CloseableImage>. It first looks for an
 * already unzipped copy in unZipCache, asynchronously on the SVGA IO executor. On a hit the parser
 * loads from the unzip directory through CacheHitCallback. On a miss, inputProducer supplies a raw
 * stream that SvgaParseConsumer parses, passing the same directory as the parser's cache key, and
 * ParseCallback forwards the outcome downstream. close sets the flag shared with the cache lookup
 * and closes the upstream producer. Each success path wraps the entity in its own reference and
 * closes it after handing it on.
 */
package com.opensource.svgaplayer.producer

import image.CloseableImage
import com.facebook.bolts.Task
import com.facebook.bolts.Continuation
import closeable.reference.CloseableReference
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.disk.StringFileCache
import svga.support.readFromDiskCacheAsync
import java.io.File
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

class SvgaParserProducer(
    private val inputProducer: Producer<InputStream>,
    private val unZipCache: StringFileCache
) : Producer<CloseableReference<CloseableImage>> {

    /**
     * Passed to the disk-cache lookup started in produceResults; close sets it to true.
     */
    private val cancelled = AtomicBoolean(false)

    val producerName: String
        get() = "SvgaParserProducer"

    override fun close() {
        cancelled.set(true)
        inputProducer.close()
    }

    override fun produceResults(
        consumer: Consumer<CloseableReference<CloseableImage>>,
        context: ProducerContext
    ) {
        val producerListener = context.producerListener
        val producerName = producerName
        producerListener?.onProducerStart(context.requestId, producerName)
        unZipCache.readFromDiskCacheAsync(
            context.cacheKey, cancelled,
            SVGAManager.getSvgaExecutors().ioExecutor, false
        ).continueWith(object : Continuation<File?, Void?> {
            // A non-null task result means the lookup found an entry for the key. The directory
            // path is derived from cacheKey.cacheKey through toKey and fileFor, so hit and miss
            // use the same location.
            override fun then(task: Task<File?>): Void? {
                // Both branches need the unzip directory, so it is looked up before branching.
                val unZipDir = unZipCache.fileFor(unZipCache.toKey(context.cacheKey.cacheKey)).absolutePath
                // An unzipped copy on disk is parsed directly; otherwise the stream is fetched and parsed
                if (task.result != null) {
                    // Cache hit: the parser receives the request URI as a string plus the unzip
                    // directory. The memory cache and the request's shouldCache flag control
                    // in-memory caching of the parsed entity.
                    SVGAManager.getParser().parseFromUrl(
                        context.svgaRequest.uri.toString(), unZipDir,
                        CacheHitCallback(producerListener, context, producerName, consumer),
                        SVGAManager.getMemoryCache(), context.svgaRequest.shouldCache
                    )
                } else {
                    // Cache miss: the upstream producer runs with the same context, and its stream
                    // goes to the parse consumer instead of the original consumer.
                    inputProducer.produceResults(
                        newParseConsumer(consumer, context, producerName, unZipDir), context
                    )
                }
                // The continuation has a Void result, so it returns null.
                return null
            }
        })

    }

    /**
     * The cacheKey parameter receives the unzip directory path, not the request's cache key.
     */
    private fun newParseConsumer(
        client: Consumer<CloseableReference<CloseableImage>>,
        context: ProducerContext, producerName: String, cacheKey: String
    ): Consumer<InputStream> {
        return SvgaParseConsumer(client, context, producerName, cacheKey)
    }


    /**
     * Handles parses that load from the unzip cache, reporting to the listener and the final
     * consumer directly.
     */
    class CacheHitCallback(
        private val producerListener: ProducerListener?,
        private val context: ProducerContext,
        private val producerName: String,
        private val client: Consumer<CloseableReference<CloseableImage>>
    ) : SVGAParser.SvgaParseListener {
        override fun onError(ex: Throwable?) {
            producerListener?.onProducerEvent(context.requestId, producerName, "onDecode failed")
            val exception = IllegalStateException("svga parse failed : ${ex?.message}", ex)
            producerListener?.onProducerFinishedWithFailure(
                context.requestId, producerName, exception, null
            )
            client.onFailure(exception)
        }

        override fun onParseSuccess(svgaEntity: SVGAVideoEntity) {
            // This reference is closed in finally once onNewResult returns, whether or not the
            // listener calls or the consumer throw.
            val ref = CloseableReference.of(CloseableImage(svgaEntity))
            try {
                producerListener?.onProducerEvent(
                    context.requestId,
                    producerName,
                    "hit unzip cache"
                )
                producerListener?.onProducerFinishedWithSuccess(
                    context.requestId,
                    producerName,
                    null
                )
                producerListener?.onUltimateProducerReached(context.requestId, producerName, true)
                client.onProgressUpdate(100)
                // Progress jumps straight to 100 because no download happened.
                client.onNewResult(ref!!)
            } finally {
                CloseableReference.closeQuietly(ref)
            }
        }
    }


    /**
     * Receives the raw stream from the upstream producer and starts the parse; the parsed result
     * goes to the wrapped delegate consumer.
     */
    class SvgaParseConsumer(
        client: Consumer<CloseableReference<CloseableImage>>,
        private val context: ProducerContext,
        private val producerName: String,
        private val cacheKey: String
    ) : DelegatingConsumer<InputStream, CloseableReference<CloseableImage>>(client) {

        override fun onNewResult(newResult: InputStream) {
            val producerListener = context.producerListener
            producerListener?.onRequestSkipped(context.requestId, producerName)
            // available() is used as the emptiness test. For example, a stream reporting 0 bytes
            // fails at once with an IllegalStateException, and the parser is never called.
            val available = newResult.available()
            if (available <= 0) {
                val exception: Throwable = IllegalStateException("SvgaParserProducer : stream is empty")
                producerListener?.onProducerFinishedWithFailure(
                    context.requestId, producerName, exception, null
                )
                delegate.onFailure(exception)
                return
            }
            // inputStream is true, cacheKey is the unzip directory, and the request's shouldCache
            // decides memory caching.
            SVGAManager.getParser().parseFromStream(
                context.svgaRequest.uri.toString(),
                newResult,
                cacheKey,
                ParseCallback(producerListener, context, producerName, this),
                inputStream = true,
                cacheMemory = context.svgaRequest.shouldCache
            )
        }

        /**
         * Failures go through the owning SvgaParseConsumer's onFailure, while success bypasses it
         * and goes straight to its delegate.
         */
        class ParseCallback(
            private val producerListener: ProducerListener?,
            private val context: ProducerContext,
            private val producerName: String,
            private val consumer: SvgaParseConsumer
        ) : SVGAParser.SvgaParseListener {
            override fun onError(ex: Throwable?) {
                producerListener?.onProducerEvent(
                    context.requestId,
                    producerName, "onDecode failed"
                )
                val exception = IllegalStateException("svga parse failed : ${ex?.message}", ex)
                producerListener?.onProducerFinishedWithFailure(
                    context.requestId,
                    producerName, exception, null
                )
                // The listener gets a decode-failed event and a failure before the consumer does.
                consumer.onFailure(exception)
            }

            override fun onParseSuccess(svgaEntity: SVGAVideoEntity) {
                producerListener?.onProducerEvent(context.requestId, producerName, "onDecode")
                val ref = CloseableReference.of(CloseableImage(svgaEntity))
                try {
                    producerListener?.onRequestAborted(context.requestId, producerName)
                    producerListener?.onProducerFinishedWithSuccess(
                        context.requestId,
                        producerName, null
                    )
                    // The image is delivered to the downstream consumer, and the reference is then
                    // closed. The finally block still closes it quietly if onNewResult throws
                    // first.
                    consumer.delegate.onNewResult(ref!!)
                    ref.close()
                } finally {
                    CloseableReference.closeQuietly(ref)
                }

            }
        }

    }
}
