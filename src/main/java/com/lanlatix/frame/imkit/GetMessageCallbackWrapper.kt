/*
 * Wraps a message-fetch callback so that, when enabled, the last message of a non-empty result
 * goes to the service first. The wrapped callback then receives the full result, and failures pass
 * straight through.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Message

class GetMessageCallbackWrapper(
    // Whether the last message of a non-empty result is handed to the service
    private val notifyGlobal: Boolean, private val service: IMService, private val ex: IRongCoreCallback.IGetMessageCallbackEx?
) :
    IRongCoreCallback.IGetMessageCallbackEx {
    override fun onComplete(
        messages: List<Message?>?,
        timestamp: Long,
        localMsg: Boolean,
        code: IRongCoreEnum.CoreErrorCode?
    ) {
        // Null or empty lists skip the service call; for example, a list of three messages hands
        // over messages[2].
        if (!messages.isNullOrEmpty()) {
            if (notifyGlobal) {
                service.notifyGlobalMessage(messages[messages.size - 1])
            }
        }
        // The wrapped callback runs after the service call, and it runs for empty or null lists
        // too.
        ex?.onComplete(messages, timestamp, localMsg, code)
    }

    override fun onFail(errorCode: IRongCoreEnum.CoreErrorCode?) {
        ex?.onFail(errorCode)
    }
}
