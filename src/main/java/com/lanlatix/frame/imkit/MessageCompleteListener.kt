package com.lanlatix.frame.imkit

import executor.ExecutorHub
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import send.MessageSendCallbacks

/**
 * Listens for send status and triggers completion callback.
 *
 * @param callback Callback after send completes
 */
class MessageCompleteListener(
    private val callback: IMService.CompletionCallback?
) : MessageSendCallbacks.SendResultListener {
    /**
     * The send result and error code are ignored. Completion fires after both success and failure,
     * and runs on the hub executor.
     */
    override fun onSendResult(message: Message, errorCode: RongIMClient.ErrorCode) {
        if (callback != null) {
            ExecutorHub.getInstance().executor().execute { callback.onComplete() }
        }
    }
}
