/*
 * Empty event flow; collecting it returns at once with no values.
 */
package com.lanlatix.frame.mvvm.flow

import kotlinx.coroutines.flow.FlowCollector

class LazyEventFlowWrapper<T> : EventFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {}
}
