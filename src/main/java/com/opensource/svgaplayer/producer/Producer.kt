/*
 * Defines a closable pipeline stage that delivers values of type T to a Consumer for a given
 * request context; implementations may throw URL or URI errors from produceResults.
 */
package com.opensource.svgaplayer.producer

import java.io.Closeable
import java.net.MalformedURLException
import java.net.URISyntaxException

interface Producer<T>: Closeable {

    @Throws(MalformedURLException::class, URISyntaxException::class)
    fun produceResults(consumer: Consumer<T>, context: ProducerContext)

}
