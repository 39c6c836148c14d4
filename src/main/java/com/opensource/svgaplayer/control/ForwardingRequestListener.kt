/*
 * Lets one IRequestListener stand for many: each producer and consumer callback of an SVGA request
 * is passed on, with the same arguments, to the listeners given at construction and to any added
 * later. The list can be grown or emptied at any time, from any thread, without disturbing an
 * event already being sent.
 */
package com.opensource.svgaplayer.control

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands every event to each of its listeners, in the order they were added.
 */
class ForwardingRequestListener(listeners: Collection<IRequestListener> = emptyList()) : IRequestListener {

    /**
     * Copy-on-write list: each forEach walks a snapshot, so addListener or clear during a dispatch
     * neither throws nor changes who hears the current event. The constructor's collection is
     * copied, so later edits to it are not seen.
     */
    private val listeners = CopyOnWriteArrayList(listeners)

    fun addListener(listener: IRequestListener) {
        listeners.add(listener)
    }

    fun clear() {
        listeners.clear()
    }

    /**
     * An exception thrown by one listener leaves the listeners after it without this event.
     */
    override fun onProducerStart(requestId: String?, producerName: String?) =
        listeners.forEach { it.onProducerStart(requestId, producerName) }

    override fun onRequestSkipped(requestId: String?, producerName: String?) =
        listeners.forEach { it.onRequestSkipped(requestId, producerName) }

    override fun onRequestAborted(requestId: String?, producerName: String?) =
        listeners.forEach { it.onRequestAborted(requestId, producerName) }

    override fun onProducerFinishedWithSuccess(requestId: String?, producerName: String?, extraMap: Map<String, String>?) =
        listeners.forEach { it.onProducerFinishedWithSuccess(requestId, producerName, extraMap) }

    override fun onProducerFinishedWithFailure(requestId: String?, producerName: String?, throwable: Throwable, extraMap: Map<String, String>?) =
        listeners.forEach { it.onProducerFinishedWithFailure(requestId, producerName, throwable, extraMap) }

    override fun onProducerFinishedWithCancellation(requestId: String?, producerName: String?, extraMap: Map<String, String>?) =
        listeners.forEach { it.onProducerFinishedWithCancellation(requestId, producerName, extraMap) }

    override fun onProducerEvent(requestId: String?, producerName: String?, eventName: String?) =
        listeners.forEach { it.onProducerEvent(requestId, producerName, eventName) }

    override fun onUltimateProducerReached(requestId: String?, producerName: String?, success: Boolean) =
        listeners.forEach { it.onUltimateProducerReached(requestId, producerName, success) }

    override fun onConsumerStart(requestId: String?, producerContext: String?) =
        listeners.forEach { it.onConsumerStart(requestId, producerContext) }

    override fun onConsumerFinish(requestId: String?, producerContext: String?) =
        listeners.forEach { it.onConsumerFinish(requestId, producerContext) }
}
