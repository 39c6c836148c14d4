/*
 * Forwards a boolean result about a conversation to an optional caller callback. When the result
 * is true, it also tells the service's message status listeners that this conversation type and
 * target changed their notification status.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

class ConversationResultCallback(
    private val callback: RongIMClient.ResultCallback<Boolean>?,
    private val service: IMService,
    private val type: Conversation.ConversationType,
    private val targetId: String
) : RongIMClient.ResultCallback<Boolean>() {
    override fun onError(e: RongIMClient.ErrorCode) {
        callback?.onError(e)
    }

    override fun onSuccess(aBoolean: Boolean) {
        handleResult(aBoolean)
    }

    private fun handleResult(result: Boolean) {
        callback?.onSuccess(result)
        // A false result reaches the caller but no listener, and an error never reaches the
        // listeners.
        if (result) {
            for (messageStatusListener in IMService.getMessageStatusListeners(service)) {
                // Conversation notification status changed
                messageStatusListener.onNotificationStatusChanged(type, targetId)
            }
        }
    }
}
