/*
 * Names a conversation by type and target id, plus deleted message ids.
 */
package chat.message

import io.rong.imlib.model.Conversation

class MessagesDeleteEvent(
    val conversationType: Conversation.ConversationType,
    val targetId: String,
    val messageIds: IntArray
)
