/*
 * Implements MethodParser with a nested parser whose handler lists are both empty, so its dispatch
 * loops do nothing.
 */
package http.call

import app.socket.annotation.AnnotationHandler

class ParserFactory : MethodParser {
    class ParserImpl : MethodParser.ParserBase() {
        override val parameterHandlers: List<AnnotationHandler<out Annotation>> = ArrayList()

        override val methodHandlers: List<AnnotationHandler<out Annotation>> = ArrayList()
    }
}
