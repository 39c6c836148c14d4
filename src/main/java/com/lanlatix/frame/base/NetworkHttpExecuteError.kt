/*
 * BaseError subtype that keeps the underlying Throwable as its exception.
 */
package com.lanlatix.frame.base

class NetworkHttpExecuteError(override val exception: Throwable) :BaseError()
