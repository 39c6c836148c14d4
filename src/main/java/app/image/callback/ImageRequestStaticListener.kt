/*
 * Fresco request listener that sends image request failures to the app logger, with the request
 * id, the source URI and the throwable's message. The start, success and cancellation callbacks
 * build a text but write nothing. The producer-level callbacks are empty, so only the failure path
 * leaves a trace.
 */
package app.image.callback

import app.im.log.Logger
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.request.ImageRequest

class ImageRequestStaticListener: RequestListener {

    override fun onRequestStart(request: ImageRequest?, callerContext: Any?, requestId: String?, isPrefetch: Boolean) {
        val uri = request?.sourceUri
        // The message is built but not logged.
        StringBuilder().append("onRequestStart: requestId:").append(requestId).append(", uri:").append(uri)
    }

    override fun onRequestSuccess(request: ImageRequest?, requestId: String?, isPrefetch: Boolean) {
        val uri = request?.sourceUri
        StringBuilder().append("onRequestSuccess: requestId:").append(requestId).append(", uri:").append(uri)
    }

    /**
     * Request and throwable may be null; the ?. calls then put the text null into the message
     * instead of throwing.
     */
    override fun onRequestFailure(request: ImageRequest?, requestId: String?, throwable: Throwable?, isPrefetch: Boolean) {
        val uri = request?.sourceUri
        val errorMessage = throwable?.message
        Logger.error(TAG, "onRequestFailure: requestId:$requestId, uri:$uri throwable:$errorMessage")
    }

    override fun onRequestCancellation(requestId: String?) {
        StringBuilder().append("onRequestCancellation: requestId:").append(requestId)
    }

    /**
     * Returning true asks the pipeline to supply extraMap to the producer-finish callbacks below.
     */
    override fun requiresExtraMap(requestId: String?): Boolean = true

    /**
     * Producer events carry no work here; each one returns at once.
     */
    override fun onProducerStart(requestId: String?, producerName: String?) {
    }

    override fun onProducerEvent(requestId: String?, producerName: String?, eventName: String?) {
    }

    override fun onProducerFinishWithSuccess(requestId: String?, producerName: String?, extraMap: MutableMap<String, String>?) {
    }

    override fun onProducerFinishWithFailure(
        requestId: String?,
        producerName: String?,
        throwable: Throwable?,
        extraMap: MutableMap<String, String>?
    ) {
    }

    override fun onProducerFinishWithCancellation(requestId: String?, producerName: String?, extraMap: MutableMap<String, String>?) {
    }

    override fun onUltimateProducerReached(requestId: String?, producerName: String?, successful: Boolean) {
    }

    companion object {
        private const val TAG = "ImageRequestStaticListener"
    }
}
