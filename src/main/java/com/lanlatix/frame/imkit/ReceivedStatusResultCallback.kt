/*
 * Relays the result of a received-status update to the optional caller and, on success, asks the
 * service to broadcast the new status for this message and conversation.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ReceivedStatusResultCallback(
    private val callback: RongIMClient.ResultCallback<Boolean?>?,
    private val service: IMService,
    private val messageId: Int,
    private val type: Conversation.ConversationType,
    private val targetId: String,
    private val status: Message.ReceivedStatus
) : RongIMClient.ResultCallback<Boolean?>() {
    override fun onError(code: RongIMClient.ErrorCode?) {
        callback?.onError(code)
    }

    override fun onSuccess(aBoolean: Boolean?) {
        callback?.onSuccess(aBoolean)
        // The service is notified for any result, including false or null; errors skip it.
        service.notifyMessageStatusChanged(messageId, type, targetId, status)
    }
}
