/*
 * Turns an interface into a socket client by handing out a dynamic proxy whose calls are routed to
 * parsed service methods. Each interface Method is parsed once through
 * SocketServiceMethod.parseAnnotations with the stored call and converter factories, cached, and
 * then invoked with the call's arguments. The Builder supplies fallback factories for any it was
 * not given.
 */
package app.network.socket

import app.net.convert.Converter
import app.net.convert.NullBodyConverter
import app.network.request.ApiCall
import app.network.request.ErrorCall
import network.service.ServiceMethod
import network.service.SocketServiceMethod
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

class SocketServiceFactory(
    private val callFactory: ApiCall.CallFactory,
    private val converterFactory: Converter.ConverterFactory,
) {

    /**
     * Shared by every proxy this factory creates; keyed by reflected Method and filled lazily on
     * each method's first call.
     */
    private val serviceMethodCache = ConcurrentHashMap<Method, ServiceMethod<*, *>>()

    fun <T> create(service: Class<T>): T {
        return Proxy.newProxyInstance(
            service.classLoader,
            arrayOf<Class<*>>(service),
            object : InvocationHandler {
                // A call with no arguments arrives with null args, which becomes an empty array so
                // both branches get a non-null argument list.
                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
                    // If the method is a method from Object then defer to normal invocation.
                    return if (method.declaringClass == Any::class.java) {
                        method.invoke(this, *(args ?: emptyArray()))
                    } else loadServiceMethod<Any?>(method).invoke(args ?: emptyArray())
                }
            }
        ) as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> loadServiceMethod(method: Method): ServiceMethod<*, T> {
        // Lock-free fast path for methods that are already parsed.
        val result = serviceMethodCache[method]
        if (result != null) return result as ServiceMethod<*, T>

        // Rechecks under the lock so two threads racing on an unparsed method parse it only once
        // and share one instance.
        return synchronized(serviceMethodCache) {
            var service = serviceMethodCache[method]
            if (service == null) {
                service = SocketServiceMethod.parseAnnotations<T>(callFactory, converterFactory, method)
                serviceMethodCache[method] = service
            }
            service as ServiceMethod<*, T>
        }
    }

    class Builder {
        private var converterFactory: Converter.ConverterFactory? = null
        private var callFactory: ApiCall.CallFactory? = null

        fun setCallFactory(callFactory: ApiCall.CallFactory): Builder {
            this.callFactory = callFactory
            return this
        }

        fun setConverterFactory(converterFactory: Converter.ConverterFactory): Builder {
            this.converterFactory = converterFactory
            return this
        }

        /**
         * Any factory left unset is replaced by the error-call or null-body default below.
         */
        fun build(): SocketServiceFactory {
            return SocketServiceFactory(
                callFactory ?: ErrorCall.ErrorCallFactory(),
                converterFactory ?: NullBodyConverter.NullBodyConverterFactory(),
            )
        }
    }
}
