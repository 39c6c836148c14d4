/*
 * Reads a reflected method's annotations, generic parameter types and parameter annotations, then
 * passes them to two handler lists that subclasses supply. parse must run before build. build
 * calls processArguments, which looks up parameterAnnotations by argument index, so with the
 * default empty array any argument would throw. parse sends each method annotation to every
 * parameterHandler. processArguments sends each parameter annotation, with its argument, to every
 * methodHandler.
 */
package http.call

import androidx.annotation.CallSuper
import app.socket.annotation.AnnotationHandler
import com.lanlatix.frame.util.SuspendMethodUtil
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * method parser
 */
interface MethodParser {
    abstract class ParserBase {
        abstract val parameterHandlers: List<AnnotationHandler<out Annotation>>
        abstract val methodHandlers: List<AnnotationHandler<out Annotation>>

        /**
         * Set by parse when the method has a continuation parameter; it makes processArguments
         * skip the last argument.
         */
        var suspended = false
        var methodAnnotations = arrayOf<Annotation>()
        var parameterTypes = arrayOf<Type>()
        var parameterAnnotations = arrayOf<Array<Annotation>>()

        @CallSuper
        open fun build(vararg args: Any): MethodParser {
            processArguments(args)
            // Returns a new ParserFactory, not this parser; overriding subclasses keep the handler
            // pass by calling super.
            return ParserFactory()
        }

        fun isSuspended(): Boolean {
            return suspended
        }

        fun parse(method: Method) {
            methodAnnotations = method.annotations
            parameterTypes = method.genericParameterTypes
            parameterAnnotations = method.parameterAnnotations
            suspended = SuspendMethodUtil.hasContinuationParameter(method)
            for (annotation in methodAnnotations) {
                for (handler in parameterHandlers) {
                    handler.dispatch(annotation)
                }
            }
        }

        /**
         * For a suspend method the trailing continuation argument is skipped. Each annotation
         * on parameter i goes to every method handler along with args[i].
         */
        fun processArguments(args: Array<out Any>) {
            // every argument, except the trailing continuation of a suspend method
            for (i in 0 until if (suspended) args.size - 1 else args.size) {
                // Suspended with three args visits indices 0 and 1; suspended with none gives the
                // empty range 0 until -1.
                val parameterAnnotation = parameterAnnotations[i]
                for (annotation in parameterAnnotation) {
                    for (argument in methodHandlers) {
                        argument.dispatch(annotation, args[i])
                    }
                }
            }
        }
    }
}
