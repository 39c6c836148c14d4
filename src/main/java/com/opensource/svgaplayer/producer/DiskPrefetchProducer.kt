/*
 * Finds a cached SVGA stream on disk in two steps and falls back to an upstream producer when both
 * caches miss. produceResults first queries the unzip cache on the io executor. On a hit, it
 * delivers the cached file as a FileSource. On a miss, lookupDiskCache schedules a read from the
 * disk cache, and the result is routed through onDiskLookupResult on the UI executor. Both reads
 * share the isClosed flag that close sets. Each outcome is reported to the context's listener
 * before the consumer is called.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.disk.AsyncCacheReader
import com.opensource.svgaplayer.disk.FileSource
import com.opensource.svgaplayer.disk.SizedStream
import com.opensource.svgaplayer.disk.StringFileCache
import svga.support.isFinishedOrCancelled
import svga.support.readFromDiskCacheAsync
import com.facebook.bolts.Task
import com.facebook.bolts.Continuation
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class DiskPrefetchProducer(
    private val diskCache: AsyncCacheReader,
    private val unZipCache: StringFileCache,
    private val inputProducer: Producer<SizedStream>?,
    private val uiExecutors: Executor,
    private val ioExecutor: Executor
) : Producer<SizedStream> {

    companion object {
        private const val PROVIDER_NAME = "DiskPrefetchProducer"

        private fun onDiskLookupResult(
            listener: ProducerListener?,
            requestId: String,
            producer: DiskPrefetchProducer,
            consumer: Consumer<SizedStream>,
            producerContext: ProducerContext,
            task: Task<SizedStream?>
        ) {
            // Branch order matters: the isFinishedOrCancelled check runs before the fault check,
            // so a task it matches reports cancellation even when it also holds an error.
            when {
                task.isFinishedOrCancelled() -> {
                    listener?.onProducerFinishedWithCancellation(requestId, producer.getProducerName(), null)
                    consumer.onCancellation()
                }
                task.isFaulted -> {
                    listener?.onProducerFinishedWithFailure(requestId, producer.getProducerName(), task.error!!, null)
                    // produceResults returns Unit, so the elvis fallback runs only when
                    // inputProducer is null, and the consumer then fails with the task's error.
                    producer.inputProducer?.produceResults(consumer, producerContext) ?: consumer.onFailure(task.error!!)
                }
                else -> {
                    task.result?.apply {
                        listener?.onProducerFinishedWithSuccess(requestId, producer.getProducerName(), null)
                        listener?.onUltimateProducerReached(requestId, producer.getProducerName(), true)
                        // A disk hit completes in one step, so progress jumps straight to 100
                        // before the result is delivered.
                        consumer.onProgressUpdate(100)
                        consumer.onNewResult(this)
                    } ?: run {
                        // Nothing cached on disk: hand over to the input producer, if there is one
                        listener?.onProducerEvent(requestId, producer.getProducerName(), "disk-lookup-failed")
                        // With no input producer, the miss is final: the listener records an
                        // unsuccessful ultimate producer and the consumer gets a
                        // NullPointerException.
                        producer.inputProducer?.produceResults(consumer, producerContext) ?: run {
                            listener?.onUltimateProducerReached(requestId, producer.getProducerName(), false)
                            consumer.onFailure(NullPointerException("no resource found in disk cache"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by both cache reads, so close() is visible to lookups already in flight.
     */
    private val isClosed = AtomicBoolean(false)

    fun getProducerName(): String {
        return PROVIDER_NAME
    }

    /**
     * Captures this context so the static result handler gets the listener, request id and cache
     * key of the request that scheduled the read.
     */
    private fun ProducerContext.createDiskLookupCallback(consumer: Consumer<SizedStream>) = Continuation<SizedStream?, Unit> { task ->
        onDiskLookupResult(producerListener, requestId, this@DiskPrefetchProducer, consumer, this@createDiskLookupCallback, task)
    }

    /**
     * Runs when the unzip-cache read finishes; a null file counts as a miss and falls through to
     * the disk cache rather than failing.
     */
    fun createUnzipLookupCallback(consumer: Consumer<SizedStream>, context: ProducerContext) = Continuation<File?, Any?> { task ->
        task.result?.apply {
            val name = getProducerName()
            context.producerListener?.onProducerEvent(context.requestId, name, "hit unzip cache")
            context.producerListener?.onProducerFinishedWithSuccess(context.requestId, name, null)
            context.producerListener?.onUltimateProducerReached(context.requestId, name, true)
            consumer.onProgressUpdate(100)
            consumer.onNewResult(FileSource.fromFile(this)!!)
        } ?: run {
            lookupDiskCache(consumer, context)
        }
    }

    override fun close() {
        isClosed.set(true)
    }

    override fun produceResults(consumer: Consumer<SizedStream>, context: ProducerContext) {
        context.producerListener?.onProducerStart(context.requestId, getProducerName())
        // The continuation has no executor argument, so on a miss the disk-cache read is scheduled
        // from whichever thread completes this task.
        unZipCache.readFromDiskCacheAsync(context.cacheKey, isClosed, ioExecutor, false)
                .continueWith(createUnzipLookupCallback(consumer, context))
    }

    fun lookupDiskCache(consumer: Consumer<SizedStream>, context: ProducerContext) {
        val cacheReadTask = diskCache.scheduleRead(context.cacheKey, isClosed, false)
        // Results are handled on the UI executor, so consumer callbacks from this step run there.
        cacheReadTask.continueWith(context.createDiskLookupCallback(consumer), uiExecutors)
    }

}
