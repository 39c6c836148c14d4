/*
 * Opens a bundled Android asset named by the request URI's path and passes the stream to the
 * consumer. Along the way it reports start, success or failure, and whether this was the final
 * producer, to the context's optional listener. Any exception from opening becomes a consumer
 * failure instead of propagating.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.control.SvgaRequest
import java.io.InputStream

/**
 * Asset请求生产者[AssetFetcherProducer]
 * 说明：获取文件结果传递给下一层级
 *
 */
class AssetFetcherProducer : Producer<InputStream> {

    val name: String
        get() = "AssetFetcherProducer"

    override fun produceResults(consumer: Consumer<InputStream>, context: ProducerContext) {
        val listener = context.producerListener
        val name = name
        listener?.onProducerStart(context.requestId, name)
        val svgaRequest = context.svgaRequest
        try {
            // 获取Asset描述符
            val result = SVGAManager.getContext().assets.open(getAssetPath(svgaRequest))
            listener?.onProducerFinishedWithSuccess(context.requestId, name, null)
            listener?.onUltimateProducerReached(context.requestId, name, true)
            consumer.onProgressUpdate(100)
            consumer.onNewResult(result)
        } catch (e: Exception) {
            listener?.onProducerFinishedWithFailure(context.requestId, name, e, null)
            listener?.onUltimateProducerReached(context.requestId, name, false)
            consumer.onFailure(e)
        }
    }

    override fun close() {}

    // Asset路径去掉开头的"/"
    fun getAssetPath(svgaRequest: SvgaRequest): String {
        val path = svgaRequest.uri.path!!
        // Drops only the first character, so /anim/gift.svga becomes anim/gift.svga. A null or
        // empty path throws here, and produceResults turns that into a failure.
        return path.substring(1)
    }
}
