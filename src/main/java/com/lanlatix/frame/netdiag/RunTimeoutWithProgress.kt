/*
 * Runs a block under a time limit while a side coroutine reports progress, then turns any thrown
 * error into a Result2 failure.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal suspend fun runTimeoutWithProgressBlock(
    onProgress: (Float) -> Unit, timeout: Long, block: suspend () -> Result2<String>
): Result2<String> {
    val res = kotlin.runCatching {
        withTimeout(timeout) {
            // Reports elapsed time as a fraction of the timeout, in random steps of 1-3% of it.
            val countJob = launch {
                val start = System.currentTimeMillis()
                while (true) {
                    // With a 5000 ms timeout and 1200 ms elapsed, progress is 0.24.
                    val p = (System.currentTimeMillis() - start) / timeout.toFloat()
                    onProgress(p)
                    // For a 5000 ms timeout each wait is 50, 100 or 150 ms.
                    val delayTime = (1..3).random() * 0.01f * timeout
                    delay(delayTime.toLong())
                }
            }
            try {
                block()
            } finally {
                // withTimeout waits for its children, so the endless ticker must be cancelled for
                // a finished block to return early.
                if (countJob.isActive) {
                    countJob.cancel("main block finished")
                    countJob.join()
                }
            }
        }
    }
    onProgress(1.0f)
    return res.exceptionOrNull()?.let {
        when (it) {
            is CancellationException -> {
                Result2.Failure(BaseError("timeout"))
            }

            else -> {
                Result2.Failure(BaseError(it.message ?: "unknown error"))
            }
        }
    } ?: run {
        // On success this returns the block's own Result2, which may itself be a failure.
        res.getOrThrow()
    }
}
