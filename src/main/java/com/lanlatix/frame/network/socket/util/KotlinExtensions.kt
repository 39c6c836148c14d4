/*
 * Turns callback-style calls into suspending ones: awaitResponse enqueues an ApiCall and resumes
 * with the Result2 its ResultCallback delivers, while suspendAndThrow delivers an exception
 * through a Default dispatcher hop instead of throwing it directly.
 */
package com.lanlatix.frame.network.socket.util

import app.network.request.ApiCall
import app.network.request.ResultCallback
import com.lanlatix.frame.base.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Always suspends first, then rethrows the exception from a Default dispatcher hop.
suspend fun suspendAndThrow(e: Exception): Nothing = suspendCoroutineUninterceptedOrReturn { continuation ->
    Dispatchers.Default.dispatch(continuation.context) {
        continuation.intercepted().resumeWithException(e)
    }
    COROUTINE_SUSPENDED
}

internal suspend fun <T : Any> ApiCall<T>.awaitResponse(): Result2<T> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : ResultCallback<T> {
            override fun onResult(response: Result2<T>) {
                // Skips resuming once the coroutine is cancelled or already completed, so a late
                // callback is ignored.
                if (continuation.isActive) {
                    continuation.resume(response)
                }
            }
        })
    }
}
