/*
 * Factory that builds a new exception-swallowing interceptor on every createInterceptor call.
 */
package com.lanlatix.weparty.apm

import interceptor.Interceptor
import interceptor.InterceptorFactory

class InterceptorProvider : InterceptorFactory {
  override fun createInterceptor(): Interceptor {
    return ExceptionSafeInterceptor()
  }

}
