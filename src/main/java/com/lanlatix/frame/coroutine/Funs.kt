/*
 * Bridges a continuation-passing callback into a suspending call bounded by a timeout.
 */
package com.lanlatix.frame.coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

suspend fun <T> suspendCoroutineWithTimeout(
    timeout: Long,
    block: (Continuation<T>) -> Unit
): T {
    var finalValue: T? = null
    // If time runs out, this throws and cancels the suspended block.
    withTimeout(timeout) {
        finalValue = suspendCancellableCoroutine(block)
    }
    @Suppress("UNCHECKED_CAST")
    return finalValue as T
}
