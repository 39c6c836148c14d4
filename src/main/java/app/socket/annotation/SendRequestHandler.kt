/*
 * Sets the dispatched value as the body of the shared request builder when a Body annotation is
 * dispatched.
 */
package app.socket.annotation

import http.call.Request
import http.Body

class SendRequestHandler(@JvmField val requestBuilder: Request.Builder) : AnnotationHandler<Body> {
    override fun supports(annotation: Annotation): Boolean = annotation is Body

    override fun handle(annotation: Body, value: Any?) {
        requestBuilder.setBody(value)
    }
}
