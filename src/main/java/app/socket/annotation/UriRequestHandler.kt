/*
 * Copies a Uri annotation's value into the shared request builder when that annotation is
 * dispatched.
 */
package app.socket.annotation

import com.lanlatix.frame.network.socket.annotation.Uri
import http.call.Request

class UriRequestHandler(@JvmField val requestBuilder: Request.Builder) : AnnotationHandler<Uri> {
    override fun supports(annotation: Annotation): Boolean = annotation is Uri

    override fun handle(annotation: Uri, value: Any?) {
        // The dispatched value argument is ignored here.
        requestBuilder.setUri(annotation.value)
    }
}
