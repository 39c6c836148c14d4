/*
 * Observes a request's path through producers, keyed by request id and producer name: start, skip,
 * abort, the three finish outcomes, free-form events and which producer ended the chain.
 */
package com.opensource.svgaplayer.producer

interface ProducerListener {

    fun onProducerStart(requestId: String?, producerName: String?)
    fun onRequestSkipped(requestId: String?, producerName: String?)
    fun onRequestAborted(requestId: String?, producerName: String?)
    fun onProducerFinishedWithSuccess(requestId: String?, producerName: String?, extraMap: Map<String, String>?)
    fun onProducerFinishedWithFailure(requestId: String?, producerName: String?, throwable: Throwable, extraMap: Map<String, String>?)
    fun onProducerFinishedWithCancellation(requestId: String?, producerName: String?, extraMap: Map<String, String>?)
    fun onProducerEvent(requestId: String?, producerName: String?, eventName: String?)
    /**
     * success is true when this producer delivered the result itself, and false when the chain
     * ended there with nothing found.
     */
    fun onUltimateProducerReached(requestId: String?, producerName: String?, success: Boolean)

}
