/*
 * Handles the outcome of recalling a message. Errors go to the optional caller. A non-null recall
 * notification goes to the caller and is then announced to every global message listener, using
 * the original message's conversation type, target id and message id.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.RecallNotificationMessage
import chat.message.MessageRecallEvent

class RecallMessageCallback(
    private val callback: RongIMClient.ResultCallback<RecallNotificationMessage?>?,
    private val service: IMService,
    private val originalMessage: Message
) : RongIMClient.ResultCallback<RecallNotificationMessage?>() {
    override fun onError(code: RongIMClient.ErrorCode?) {
        val errorCode = code?.value
        "recallMessage errorCode = $errorCode"
        callback?.onError(code)
    }

    override fun onSuccess(recallNotificationMessage: RecallNotificationMessage?) {
        // A null notification returns at once, so neither the caller nor any listener hears of
        // that success.
        if (recallNotificationMessage == null) return

        callback?.onSuccess(recallNotificationMessage)
        for (messageEventListener in IMService.getGlobalMessageListeners(service)) {
            // Recall message event
            messageEventListener.onMessageRecalled(
                MessageRecallEvent(
                    originalMessage.conversationType,
                    originalMessage.targetId,
                    originalMessage.messageId,
                    recallNotificationMessage
                )
            )
        }
    }
}
