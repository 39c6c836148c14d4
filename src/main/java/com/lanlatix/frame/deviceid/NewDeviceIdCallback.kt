/*
 * Turns one listener notification from DeviceIdService into the result of a suspended coroutine:
 * whichever of success or failure arrives first resumes it, and the listener unregisters itself on
 * either call.
 */
package com.lanlatix.frame.deviceid

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import performance.api.PerformanceCallback

class NewDeviceIdCallback(
    private val service: DeviceIdService,
    private val continuation: CancellableContinuation<Result2<String>>,
    private val flag: Ref.BooleanRef
) : PerformanceCallback {
    override fun onTagChanged(deviceId: String) {
        // Removed before resuming, so a later notification reaches this listener no more.
        service.removeListener(this)
        if (continuation.isActive) {
            // The shared flag blocks a second resume, which would throw on an already resumed
            // continuation.
            if (!flag.element) {
                flag.element = true
                continuation.resume(Result2.Success(deviceId))
            }
        }
    }

    override fun onEventLogged(error: BaseError) {
        service.removeListener(this)
        if (continuation.isActive) {
            if (!flag.element) {
                flag.element = true
                continuation.resume(Result2.Failure(error))
            }
        }
    }
}
