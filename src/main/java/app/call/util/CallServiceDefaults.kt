/*
 * Forwards a call request to ICallService.startCall, so callers may omit the source, which
 * defaults to CallerSource.CALLER, and the start and result callbacks, which pass through as null.
 */
package app.call.util

import com.lanlatix.weparty.module.call.ICallService
import com.lanlatix.weparty.module.call.data.CallerSource
import com.lanlatix.weparty.module.call.data.MediaType

object CallServiceDefaults {
    fun call(
            service: ICallService,
            userId: Long,
            type: MediaType,
            source: CallerSource = CallerSource.CALLER,
            onStart: (() -> Unit)? = null,
            onResult: ((Int, String) -> Unit)? = null
    ) {
        service.startCall(userId, type, source, onStart, onResult)
    }
}
