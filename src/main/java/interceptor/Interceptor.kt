package interceptor

import joinpoint.ProceedingJoinPoint

/**
 * Wraps a woven method: its result stands in for the method's result.
 */
interface Interceptor {
    fun intercept(joinPoint: ProceedingJoinPoint, methodName: String): Any?
}
