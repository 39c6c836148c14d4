/*
 * Two Flow helpers: one passes the first value and then drops values until a set time has passed
 * since the last reset, and the other starts collecting in a given scope and returns the Job so
 * the caller can cancel it.
 */
package com.lanlatix.frame.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * 添加节流功能
 * @param duration Long
 * @return Flow<T>
 */
fun <T> Flow<T>.throttleFirst(duration: Long): Flow<T> = flow<T> {
    // The window starts when collection starts, and needBlock starts false, so the first upstream
    // value is always emitted.
    var lastTime = System.currentTimeMillis()
    var needBlock = false
    collect { value ->
        val nowTime = System.currentTimeMillis()
        // The window restarts at the arrival time of the next value after it ends. With duration
        // 500, values at 0, 200, 600 and 900 ms give emits at 0 and 600.
        if ((nowTime - lastTime) >= duration) {
            lastTime = nowTime
            needBlock = false
        }
        if (needBlock.not()) {
            emit(value)
            needBlock = true
        }
    }
}

fun <T> Flow<T>.launchAndCollectIn(
    scope: CoroutineScope,
    collector: FlowCollector<T>
): Job = scope.launch {
    collect(collector)
}
