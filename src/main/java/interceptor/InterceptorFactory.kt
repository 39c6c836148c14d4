package interceptor

/**
 * Makes the interceptor a woven method runs through.
 */
interface InterceptorFactory {
    fun createInterceptor(): Interceptor
}
