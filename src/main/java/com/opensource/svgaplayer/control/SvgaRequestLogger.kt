/*
 * Implements IRequestListener purely as debug logging: each callback writes its arguments under
 * the [SVGA]_request tag and does nothing when AppBase reports a non-debug build. It keeps no
 * state between calls, so one instance can be shared across requests and callbacks may arrive in
 * any order.
 */
package com.opensource.svgaplayer.control

import com.lanlatix.frame.base.AppBase

class SvgaRequestLogger : IRequestListener {
    override fun onProducerStart(requestId: String?, producerName: String?) {
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_request","onProducerStart requestId = $requestId,producerName = $producerName")
    }

    override fun onProducerFinishedWithFailure(
        requestId: String?,
        producerName: String?,
        t: Throwable,
        extraMap: Map<String, String>?
    ) {
        // Only the throwable's message is logged, not its stack trace, and extraMap is left out.
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_request","onProducerFinishWithFailure requestId = $requestId,producerName = $producerName,throwable = ${t.message}")
    }

    override fun onConsumerFinish(requestId: String?, producerContext: String?) {
        if(AppBase.instance.isDebug)
            // The producerContext argument is printed under the label producerName.
            AppBase.instance.logger.d("[SVGA]_request","onConsumerFinish requestId = $requestId,producerName = $producerContext")
    }

    override fun onProducerFinishedWithSuccess(
        requestId: String?,
        producerName: String?,
        extraMap: Map<String, String>?
    ) {
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_request","onProducerFinishWithSuccess requestId = $requestId,producerName = $producerName")
    }

    override fun onProducerFinishedWithCancellation(
        requestId: String?,
        producerName: String?,
        extraMap: Map<String, String>?
    ) {
        // As in the success callback, extraMap is not logged.
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_request","onProducerFinishWithCancellation equestId = $requestId,producerName = $producerName")
    }

    override fun onProducerEvent(requestId: String?, producerName: String?, eventName: String?) {
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_request","onProducerEvent requestId = $requestId,producerName = $producerName,eventName = $eventName")
    }

    override fun onUltimateProducerReached(requestId: String?, producerName: String?, successful: Boolean) {
        if(AppBase.instance.isDebug)
            // Logs whether the last producer in the chain finished successfully.
            AppBase.instance.logger.d("[SVGA]_request","onUltimateProducerReached requestId = $requestId,producerName = $producerName,successful = $successful")
    }

    override fun onConsumerStart(requestId: String?, producerContext: String?) {
        if(AppBase.instance.isDebug)
            // As in onConsumerFinish, the context is printed under the producerName label.
            AppBase.instance.logger.d("[SVGA]_request","onConsumerStart equestId = $requestId,producerName = $producerContext")
    }
}
