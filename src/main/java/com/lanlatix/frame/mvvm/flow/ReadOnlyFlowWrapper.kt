/*
 * Hides a sink's write methods; collect simply forwards to the wrapped flow.
 */
package com.lanlatix.frame.mvvm.flow

import kotlinx.coroutines.flow.FlowCollector

class ReadOnlyFlowWrapper<T : Any?>(val flow: EventFlow<T>)  : EventFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }
}
