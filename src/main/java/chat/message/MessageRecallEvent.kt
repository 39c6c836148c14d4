/*
 * Carries a recall's conversation type, target id, message id and recall notification message, all
 * read-only.
 */
package chat.message

import io.rong.imlib.model.Conversation
import io.rong.message.RecallNotificationMessage

class MessageRecallEvent(
    val conversationType: Conversation.ConversationType,
    val targetId: String,
    val messageId: Int,
    val recallNotificationMessage: RecallNotificationMessage
)
