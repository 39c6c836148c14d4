/*
 * Writable event stream; post sends a value without suspending.
 */
package com.lanlatix.frame.mvvm.flow

import kotlinx.coroutines.flow.MutableSharedFlow

interface EventSink<T> : MutableSharedFlow<T>, EventFlow<T> {
    fun post(value: T)
}
