/*
 * Turns the IM client's clean-history callback into a suspended coroutine result: true on success,
 * or false after logging the error code.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.RongIMClient
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.im.log.Logger

class CleanHistoryCallback(
    private val continuation: CancellableContinuation<Boolean>
) : RongIMClient.OperationCallback() {

    override fun onError(code: RongIMClient.ErrorCode?) {
        Logger.e(
            "tag_im_service",
            "cleanHistoryMessages onError, errorCode:" + code?.code
        )
        // The isActive check skips resuming a continuation that is no longer active, for example
        // after it was cancelled.
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }

    override fun onSuccess() {
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }
}
