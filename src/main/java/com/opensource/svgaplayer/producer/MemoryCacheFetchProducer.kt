/*
 * Serves decoded images from an in-memory cache and, on a miss, asks inputProducer and stores what
 * it returns. produceResults looks up context.cacheKey. A valid hit goes to the consumer and is
 * then closed here once onNewResult returns. On a miss, the consumer is wrapped by createConsumer,
 * which caches each new result. It then forwards the reference returned by the cache, or the
 * original one when that is null.
 */
package com.opensource.svgaplayer.producer

import image.CloseableImage
import app.memcache.CacheManager
import closeable.reference.CloseableReference
import com.opensource.svgaplayer.control.MemoryChecker
import com.opensource.svgaplayer.control.SvgaMemoryCacheKey
import com.opensource.svgaplayer.control.SvgaRequest

class MemoryCacheFetchProducer(
    val inputProducer: Producer<CloseableReference<CloseableImage>>,
    private val momoryCache: CacheManager<SvgaMemoryCacheKey, CloseableImage>,
) : Producer<CloseableReference<CloseableImage>> {

    private fun createConsumer(
        consumer: Consumer<CloseableReference<CloseableImage>>,
        cacheKey: SvgaMemoryCacheKey,
        context: ProducerContext,
        requestId: String
    )
            : Consumer<CloseableReference<CloseableImage>> {
        return object : DelegatingConsumer<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>>(consumer) {
            override fun onNewResult(newResult: CloseableReference<CloseableImage>) {
                val listener = context.producerListener
                // requestId here holds the producer name passed in by produceResults, so these
                // listener calls receive it as the producer name.
                listener?.onRequestSkipped(context.requestId, requestId)
                // Falls back to the incoming reference when the cache returns null, so the
                // delegate always gets a result.
                val closeableImage =
                    momoryCache.cache(cacheKey, newResult, MemoryChecker.cacheStateObserver)
                        ?: newResult
                delegate.onProgressUpdate(100)
                listener?.onRequestAborted(context.requestId, requestId)
                listener?.onProducerFinishedWithSuccess(context.requestId, requestId, null)
                delegate.onNewResult(closeableImage)
            }
        }
    }

    override fun close() {
        // Closing is forwarded to the upstream producer, which may own the actual fetch.
        inputProducer.close()
    }

    val producerName: String
        get() = "SVGAMemoryCacheFetchProducer"

    override fun produceResults(
        consumer: Consumer<CloseableReference<CloseableImage>>,
        context: ProducerContext,
    ) {
        val listener = context.producerListener
        val producerName = this.producerName
        listener?.onProducerStart(context.requestId, producerName)
        val svgaRequest: SvgaRequest = context.svgaRequest
        val cacheKey: SvgaMemoryCacheKey = context.cacheKey
        // 先从内存中读取
        val cachedResult = momoryCache.get(cacheKey)
        // A hit that is no longer valid is treated like a miss and fetched through inputProducer.
        if (cachedResult != null && cachedResult.isValid) {
            listener?.onProducerFinishedWithSuccess(context.requestId, producerName, null)
            listener?.onUltimateProducerReached(context.requestId, producerName, true)
            consumer.onProgressUpdate(100)
            consumer.onNewResult(cachedResult)

            // The reference from get is released only after the consumer has handled it
            // synchronously.
            cachedResult.close()
            return
        }
        val wrapConsumer = createConsumer(
            consumer,
            cacheKey, context, producerName
        )
        inputProducer.produceResults(wrapConsumer, context)

    }


}
