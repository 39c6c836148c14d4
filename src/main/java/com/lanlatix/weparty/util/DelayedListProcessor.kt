/*
 * Queues items and hands them one at a time to an action at a fixed pace. addItem appends to a
 * thread-safe list. startProcessing runs a loop on the default background dispatcher that takes
 * the oldest item and calls the action on the UI dispatcher, then waits one interval. stop clears
 * the queue and cancels that loop.
 */
package com.lanlatix.weparty.util

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 泛型延迟列表处理器
 *
 * 用于将一批元素按固定间隔延迟逐个执行 action。
 *
 * @param T 列表元素类型
 */
class DelayedListProcessor<T> {
    private val items = CopyOnWriteArrayList<T>()
    private var job: Job? = null

    fun addItem(item: T) {
        items.add(item)
    }

    /**
     * 启动延迟处理
     * @param interval 每次执行之间的延迟（ms）
     * @param action 对每个元素执行的操作
     */
    fun startProcessing(interval: Long, action: (T) -> Unit) {
        // A second start while the loop is running is ignored, so the first action and interval
        // stay in effect.
        if (job?.isActive == true) return
        val scope = CoroutineScope(Dispatchers.Default)
        job = scope.launch {
            while (true) {
                if (items.isNotEmpty()) {
                    // Taking index 0 gives first-in, first-out order.
                    val value = items.removeAt(0)
                    withContext(Dispatcher.uiDispatcher) {
                        action.invoke(value)
                    }
                }
                // The wait also runs when the queue is empty, so an item added to an idle queue
                // waits up to one interval before it is handled.
                delay(interval)
            }
        }
    }

    fun stop() {
        items.clear()
        // After cancellation the job is no longer active, so a later startProcessing call starts a
        // fresh loop.
        job?.cancel()
    }
}
