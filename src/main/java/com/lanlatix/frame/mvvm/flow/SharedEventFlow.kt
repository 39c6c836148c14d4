/*
 * Delegates all MutableSharedFlow members to sharedFlow; post calls tryEmit and never suspends.
 */
package com.lanlatix.frame.mvvm.flow

import kotlinx.coroutines.flow.MutableSharedFlow

class SharedEventFlow<T>(val sharedFlow: MutableSharedFlow<T>) : EventSink<T>,
    MutableSharedFlow<T> by sharedFlow {
    override fun post(value: T) {
        sharedFlow.tryEmit(value)
    }
}
