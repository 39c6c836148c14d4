/*
 * Holds a URI, a body and a header map, and wraps them as a SocketMessage inside a
 * SocketMsgWrapper. Its Builder gives itself to SendRequestHandler as its method handler, and to
 * UriRequestHandler and CoreRequestHandler as its parameter handlers. build then copies uri, body
 * and headers into a new Request.
 */
package http.call

import app.socket.annotation.AnnotationHandler
import app.socket.annotation.CoreRequestHandler
import app.socket.annotation.SendRequestHandler
import app.socket.annotation.UriRequestHandler
import socket.SocketMessage
import socket.SocketMsgWrapper

class Request(uri: String?, body: Any?, info: HashMap<String, String>) :
    MethodParser {
    val url: String?
    val body: Any?
    val info: HashMap<String, String>

    init {
        url = uri
        this.body = body
        this.info = info
    }

    /**
     * Returns null when url is null or empty, or when body is null; a message is made only when
     * both are set.
     */
    fun toRequest(): SocketMsgWrapper<*>? {
        if (url == null || url.isEmpty()) {
            return null
        }
        return if (body == null) {
            null
        } else SocketMsgWrapper(SocketMessage(url, body), info)
    }

    class Builder : MethodParser.ParserBase() {
        private var uri: String? = null
        private var body: Any? = null
        override val methodHandlers: List<AnnotationHandler<out Annotation>> =
            listOf(SendRequestHandler(this))
        /**
         * The same map instance goes into every Request this builder builds, so later addHeader
         * calls also show in earlier Requests' info.
         */
        private val headers: HashMap<String, String> = HashMap()

        fun setBody(body: Any?) {
            this.body = body
        }

        fun setUri(uri: String): Builder {
            this.uri = uri
            return this
        }

        fun addHeader(key: String, value: String): Builder {
            headers[key] = value
            return this
        }

        override val parameterHandlers: List<AnnotationHandler<out Annotation>> =
            listOf(UriRequestHandler(this), CoreRequestHandler(this))

        /**
         * Runs the handler pass over args first, so anything the handlers set is in place before
         * the Request is created; the ParserFactory that super returns is discarded.
         */
        override fun build(vararg args: Any): Request {
            super.build(*args)
            return Request(uri, body, headers)
        }
    }
}
