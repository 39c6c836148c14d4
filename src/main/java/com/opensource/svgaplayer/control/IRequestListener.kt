package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.producer.ProducerListener

/**
 * Hears one SVGA request through the producers it passes (see [ProducerListener]) and its
 * consumer's start and finish.
 */
interface IRequestListener : ProducerListener {
    override fun onRequestSkipped(requestId: String?, producerName: String?) {}

    override fun onRequestAborted(requestId: String?, producerName: String?) {}

    fun onConsumerStart(requestId: String?, producerContext: String?) {}

    fun onConsumerFinish(requestId: String?, producerContext: String?) {}
}
