/*
 * Bridges the callback API to a suspended coroutine by resuming the waiting continuation from
 * whichever outcome arrives.
 */
package com.lanlatix.weparty.hardware

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class HardwareRequestCallback(private val continuation: CancellableContinuation<Result2<Any>>) : HardwareCallback {
    /**
     * Preemption resumes with Success, the same as a grant, so a suspended caller sees both
     * outcomes alike.
     */
    override fun onPreempted() {
        // The isActive check skips the resume once the coroutine is cancelled or has already been
        // resumed.
        if (continuation.isActive) {
            continuation.resume(Result2.Success(Any()))
        }
    }

    override fun onGranted() {
        if (continuation.isActive) {
            continuation.resume(Result2.Success(Any()))
        }
    }

    override fun onError(code: Int) {
        if (continuation.isActive) {
            // The error code is not passed on, and the Failure carries a default BaseError.
            continuation.resume(Result2.Failure(BaseError()))
        }
    }
}
