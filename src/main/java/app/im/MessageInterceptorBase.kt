/*
 * Supplies defaults for three MessageInterceptor filter checks, each returning false so nothing is
 * filtered; a subclass overrides only the checks it needs.
 */
package app.im

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

open abstract class MessageInterceptorBase : MessageInterceptor {
    override fun shouldFilterIncoming(message: Message?): Boolean {
        return false
    }

    /**
     * Receives the message's parts separately rather than as one Message; only sentTime is
     * non-null.
     */
    override fun shouldFilterReceived(
        type: Conversation.ConversationType?,
        targetId: String?,
        senderUserId: String?,
        receivedStatus: Message.ReceivedStatus?,
        content: MessageContent?,
        sentTime: Long
    ): Boolean {
        return false
    }

    override fun shouldFilterOutgoing(message: Message?): Boolean {
        return false
    }
}
