package com.lanlatix.frame.mvvm.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

fun <T : Any> EventSink<T>.asReadOnly(): EventFlow<T> = ReadOnlyFlowWrapper(this)

// No replay; when the buffer is full the oldest event is dropped
fun <T : Any?> createEventSink(extraBufferCapacity: Int = 1): EventSink<T> {
    // Collectors only see events posted after they subscribe, and DROP_OLDEST means tryEmit never
    // fails.
    return SharedEventFlow<T>(MutableSharedFlow<T>(extraBufferCapacity = extraBufferCapacity, onBufferOverflow = BufferOverflow.DROP_OLDEST))
}
