/*
 * Carries one request through the producer chain: the SVGA request, its id for listener reports,
 * and an optional listener.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.control.SvgaMemoryCacheKey
import com.opensource.svgaplayer.control.SvgaRequest
import com.opensource.svgaplayer.control.toSourceInfo

class ProducerContext(
    val svgaRequest: SvgaRequest,
    val requestId: String,
    val producerListener: ProducerListener?
) {

    /**
     * Computed once on first use and reused by every producer that reads this context; the `!!`
     * throws if toSourceInfo returns null.
     */
    val cacheKey: SvgaMemoryCacheKey by lazy { svgaRequest.toSourceInfo()!! }

    /**
     * Equality and hashCode use the three constructor values only; cacheKey is left out because it
     * is derived from svgaRequest.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProducerContext) return false

        if (svgaRequest != other.svgaRequest) return false
        if (requestId != other.requestId) return false
        if (producerListener != other.producerListener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = svgaRequest.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + (producerListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProducerContext(svgaRequest=$svgaRequest, requestId=$requestId, producerListener=$producerListener)"
    }

}
