/*
 * Reads a cached entry from an asynchronous disk cache and hands an opened InputStream to the
 * consumer, falling back to nextProducer when the read fails or finds nothing. produceResults
 * schedules the read with the shared isClosed flag, which close() sets. The outcome is handled on
 * uiExecutors by the continuation from createResultHandler. That continuation is given a consumer
 * from createStreamConsumer, which opens each SizedStream and turns an IOException into
 * StreamNotFoundException, so an entry that cannot be opened is handled like a miss.
 */
package com.opensource.svgaplayer.producer

import com.facebook.bolts.Continuation
import com.opensource.svgaplayer.disk.AsyncCacheReader
import com.opensource.svgaplayer.disk.SizedStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import svga.support.isFinishedOrCancelled

internal class DiskCacheReadProducer(
    val diskCache: AsyncCacheReader,
    val nextProducer: Producer<SizedStream>?,
    val uiExecutors: Executor,
) : Producer<InputStream> {
    private val isClosed = AtomicBoolean(false)

    private fun createResultHandler(
        consumer: Consumer<SizedStream>,
        context: ProducerContext,
    ): Continuation<SizedStream?, Unit?> {

        val requestId = context.requestId
        val listener = context.producerListener

        return Continuation<SizedStream?, Unit?> {
            // This is tested before isFaulted, so a task that matches reports cancellation and
            // never reaches the fallback.
            if (it.isFinishedOrCancelled()) {
                listener?.onProducerFinishedWithCancellation(requestId, producerName,null)
                consumer.onCancellation()
            } else if (it.isFaulted) {
                // Failure is reported to the listener even when nextProducer then serves the
                // request. The fallback gets the same wrapping consumer, so its results are opened
                // as streams too.
                listener?.onProducerFinishedWithFailure(requestId, producerName, it.error!!, null)
                if (nextProducer != null) {
                    nextProducer.produceResults(consumer, context)
                } else {
                    consumer.onFailure(it.error!!)
                }
            } else {
                val sizedStream = it.result
                if (sizedStream != null) {
                    try {
                        // This may throw StreamNotFoundException from the wrapper before the
                        // delegate sees anything. Success events and progress 100 are sent only
                        // after it returns.
                        consumer.onNewResult(sizedStream)
                        listener?.onProducerFinishedWithSuccess(requestId, producerName, null)
                        listener?.onUltimateProducerReached(requestId, producerName, true)
                        consumer.onProgressUpdate(100)
                    } catch (e: StreamNotFoundException) {
                        listener?.onProducerEvent(
                            requestId,
                            producerName,
                            "disk-lookup-failed with StreamFoundException"
                        )
                        if (nextProducer != null) {
                            nextProducer.produceResults(consumer, context)
                        } else {
                            listener?.onUltimateProducerReached(requestId, producerName, false)
                            consumer.onFailure(e)
                        }
                    }
                } else {
                    // A null result counts as a cache miss rather than an error.
                    listener?.onProducerEvent(
                        requestId,
                        producerName,
                        "disk-lookup-failed"
                    )
                    if (nextProducer != null) {
                        nextProducer.produceResults(consumer, context)
                    } else {
                        consumer.onFailure(NullPointerException("no resource found in disk cache"))
                    }
                }
            }
            // The continuation's result type is Unit?, so null is returned on every path.
            null
        }
    }

    private fun createStreamConsumer(
        consumer: Consumer<InputStream>,
        context: ProducerContext,
    ): Consumer<SizedStream> {
        return object : DelegatingConsumer<SizedStream, InputStream>(consumer) {
            override fun onNewResult(newResult: SizedStream) {
                val inputStream = try {
                    newResult.openStream()
                } catch (e: IOException) {
                    // Rethrown unchecked so the result handler's catch can tell an unopenable
                    // entry from other failures.
                    throw StreamNotFoundException(e)
                }
                delegate.onNewResult(inputStream)
            }
        }
    }

    override fun close() {
        // Only sets the flag. Reads already scheduled got the same AtomicBoolean.
        isClosed.set(true)
    }

    val producerName: String
        get() = "DiskCacheReadProducer"

    /**
     * cacheKey must be non-null; a missing key throws before any read is scheduled.
     */
    override fun produceResults(consumer: Consumer<InputStream>, context: ProducerContext) {
        val listener = context.producerListener
        val producerName = this.producerName
        listener?.onProducerStart(context.requestId, producerName)

        // 从磁盘中读取
        diskCache
            .scheduleRead(context.cacheKey, isClosed)
            .continueWith(
                createResultHandler(
                    createStreamConsumer(consumer, context),
                    context
                ),
                uiExecutors
            )
    }

}
