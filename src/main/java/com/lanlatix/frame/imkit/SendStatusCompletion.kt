/*
 * A completion callback that, when run, sends every global message listener on the service a
 * status event with this message and its error code.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import chat.message.MessageStatusEvent

class SendStatusCompletion(
    private val service: IMService,
    private val message: Message,
    private val code: RongIMClient.ErrorCode
) : IMService.CompletionCallback {
    override fun onComplete() {
        // A new event is built for each listener.
        for (globalListener in IMService.getGlobalMessageListeners(service)) {
            // Notify message status changed
            globalListener.onMessageStatusChanged(
                MessageStatusEvent(2, message, code)
            )
        }
    }
}
