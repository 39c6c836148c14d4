/*
 * Opens the request's URI as a local file and passes the FileInputStream to the consumer,
 * reporting success or failure to the listener. There is no fallback producer, and close() does
 * nothing.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.control.SvgaRequest
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI

class LocalFileFetchProducer : Producer<InputStream> {
    override fun close() {
    }

    val producerName: String
        get() = "LocalFileFetchProducer"

    override fun produceResults(consumer: Consumer<InputStream>, context: ProducerContext) {
        val listener = context.producerListener
        val producerName = this.producerName
        listener?.onProducerStart(context.requestId, producerName)
        val svgaRequest: SvgaRequest = context.svgaRequest
        // Progress 100 is sent before the file is opened, so a failed open still follows a full
        // progress update.
        consumer.onProgressUpdate(100)

        try {
            // A missing or unreadable file raises FileNotFoundException, an IOException, which the
            // catch below turns into onFailure.
            val inputStream = FileInputStream(File(URI(svgaRequest.uri.toString())))

            // Listener success events fire before the consumer receives the stream.
            listener?.onProducerFinishedWithSuccess(context.requestId, producerName, null)
            listener?.onUltimateProducerReached(context.requestId, producerName, true)

            consumer.onNewResult(inputStream)

        } catch (e: IOException) {

            listener?.onProducerFinishedWithFailure(context.requestId, producerName, e, null)
            listener?.onUltimateProducerReached(context.requestId, producerName, false)

            consumer.onFailure(e)
        }


    }

}
