package com.lanlatix.frame.network.socket.util

import call.Call
import call.Callback
import com.lanlatix.frame.base.Response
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
    // This marker makes the caller wait; the dispatched block resumes it.
    COROUTINE_SUSPENDED
}

/**
 * Turns the callback-based Call into a suspend call that resumes with the Response the callback
 * delivers.
 */
internal suspend fun <T : Any> Call<T>.awaitResponse(): Response<T> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Cancelling the coroutine also cancels the underlying Call.
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onResult(response: Response<T>) {
                // A late callback after cancellation is dropped instead of resuming a finished
                // continuation.
                if (continuation.isActive) {
                    continuation.resume(response)
                }
            }
        })
    }
}
