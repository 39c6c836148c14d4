/*
 * Detects Kotlin suspend functions through reflection by checking whether a method's last declared
 * parameter is Continuation.
 */
package com.lanlatix.frame.util

import java.lang.reflect.Method
import kotlin.coroutines.Continuation

object SuspendMethodUtil {

    // 判断是否是挂起函数(挂起函数会自带一个Continuation参数)
    fun hasContinuationParameter(method: Method): Boolean {
        val parameterTypes = method.parameterTypes
        // Index -1 for a parameterless method gives null.
        val lastParam = parameterTypes.getOrNull(parameterTypes.size - 1)
        return lastParam != null && ReflectTypeUtil.getRawType(lastParam) == Continuation::class.java
    }
}
