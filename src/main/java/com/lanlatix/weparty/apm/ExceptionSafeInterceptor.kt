/*
 * Runs an intercepted call and turns any Exception it throws into a null result; Errors and other
 * non-Exception Throwables still propagate.
 */
package com.lanlatix.weparty.apm

import interceptor.Interceptor
import joinpoint.ProceedingJoinPoint

/**
 * 异常安全拦截器：
 * - 正常继续执行并返回原结果。
 * - 一旦抛出异常（包含空指针），捕获后返回null。
 */
class ExceptionSafeInterceptor: Interceptor {
  override fun intercept(joinPoint: ProceedingJoinPoint, methodName: String): Any? {
    return try {
      joinPoint.proceed()
    } catch (e: Exception) {
      null
    }
  }
}
