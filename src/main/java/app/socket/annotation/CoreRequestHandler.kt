/*
 * Adds a core_req header to the shared request builder when a CoreRequest annotation is
 * dispatched.
 */
package app.socket.annotation

import http.call.Request
import http.CoreRequest

class CoreRequestHandler(@JvmField val requestBuilder: Request.Builder) : AnnotationHandler<CoreRequest> {
    override fun supports(annotation: Annotation): Boolean = annotation is CoreRequest

    override fun handle(annotation: CoreRequest, value: Any?) {
        // The header value is always 1, and neither argument is read.
        requestBuilder.addHeader("core_req", "1")
    }
}
