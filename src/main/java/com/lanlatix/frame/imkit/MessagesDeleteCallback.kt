/*
 * Completes a deletion of the given messages. On success it collects their ids, sends one delete
 * event for the conversation to every global message listener, and only then reports success to
 * the optional caller. On error only the caller is told.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.ConversationIdentifier
import io.rong.imlib.model.Message
import chat.message.MessagesDeleteEvent

class MessagesDeleteCallback(
    private val messages: Array<Message>,
    private val service: IMService,
    private val identifier: ConversationIdentifier,
    private val callback: RongIMClient.OperationCallback?
) : IRongCoreCallback.OperationCallback() {
    override fun onError(errorCode: IRongCoreEnum.CoreErrorCode) {
        // Messages deletion failed
        callback?.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
    }

    override fun onSuccess() {
        // The id array keeps the input order; for example, messages with ids 5 and 9 give [5, 9],
        // and an empty input still sends an empty array.
        val messageIds = IntArray(messages.size)
        for (i in messages.indices) {
            messageIds[i] = messages[i].messageId
        }
        // Each listener gets its own event object, but all of them share the same id array.
        for (messageEventListener in IMService.getGlobalMessageListeners(service)) {
            // Notify that messages have been deleted
            messageEventListener.onMessagesDeleted(
                MessagesDeleteEvent(
                    identifier.type,
                    identifier.targetId,
                    messageIds
                )
            )
        }
        callback?.onSuccess()
    }
}
