/*
 * Builds IllegalArgumentException errors that name the offending method's declaring class and
 * method.
 */
package com.lanlatix.frame.network.socket.util

import java.lang.reflect.Method

fun buildMethodException(
    method: Method,
    cause: Throwable?,
    message: String,
    vararg args: Any
): RuntimeException {
    // Format specifiers in message are filled from args before the method suffix is appended.
    val fullMessage = message.format(*args) +
        "\n    for method " + method.declaringClass.simpleName + "." + method.name
    return IllegalArgumentException(fullMessage, cause)
}

fun buildMethodExceptionNoCause(method: Method, message: String, vararg args: Any): RuntimeException {
    return buildMethodException(method, null, message, *args)
}
