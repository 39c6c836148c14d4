/*
 * Mutable per-request record of an image load, holding timings, identifiers, URLs, decode time and
 * error details; it is passed to ImageStateListener callbacks, and reset clears it for reuse.
 */
package image.fresco

import com.facebook.fresco.ui.common.ImageRenderingInfra

open class ImageRequestState(val infra: ImageRenderingInfra) {
    /**
     * Label and timestamp pairs appended in order; reset empties this same list instead of
     * replacing it.
     */
    val timings: MutableList<Pair<String, Long>> = mutableListOf()

    var prefetch: Boolean = false

    var startTime: Long? = null

    var endTime: Long? = null

    var requestId: String? = null

    var encodedKey: String? = null

    var callerId: String? = null

    var imageUrl: String? = null

    var cacheKey: String? = null

    var urls: Array<String>? = null

    var sourceTag: String? = null

    var decodeTime: Long? = null


    var errorMessage: String? = null

    var extraTag: String? = null

    var extraInfo: String? = null

    var statusCode: Int? = null

    var errorCode: Int? = null

    /**
     * Restores every field except infra to its initial value.
     */
    fun reset() {
        timings.clear()
        prefetch = false
        startTime = null
        endTime = null
        requestId = null
        encodedKey = null
        callerId = null

        imageUrl = null
        cacheKey = null
        urls = null
        sourceTag = null
        decodeTime = null

        errorMessage = null
        extraTag = null
        extraInfo = null
        statusCode = null
        errorCode = null
    }
}
