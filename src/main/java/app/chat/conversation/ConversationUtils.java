/*
 * Static helpers that split a ConversationIdentifier into its type and target id before forwarding
 * them to a ConversationCallback, so listeners never receive a null identifier.
 */
package app.chat.conversation;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;

public final class ConversationUtils {

    /**
     * 回调会话的 type 和 targetId，如果没有会话，回调 NONE 和 ""
     */
    public static void fillTargetId(ConversationCallback callback, ConversationIdentifier identifier) {
        // Reports through onTopChanged, not onConversationRead as fillConversation does; the
        // callback must be non-null on both branches.
        if (identifier != null) {
            callback.onTopChanged(identifier.getType(), identifier.getTargetId());
        } else {
            // 如果没有会话，通知空
            callback.onTopChanged(Conversation.ConversationType.NONE, "");
        }
    }

    /**
     * Takes every argument of onMessageReceived but forwards nothing, so calling it never reaches
     * the callback.
     */
    public static void notifyMessage(ConversationCallback callback, int countLeft, Conversation.ConversationType type, String targetId, Message.ReceivedStatus status){
        // 默认不处理
    }

    /**
     * 回调会话的 type 和 targetId，如果没有会话，回调 NONE 和 ""
     */
    public static void fillConversation(ConversationCallback callback, ConversationIdentifier identifier) {
        if (identifier != null) {
            callback.onConversationRead(identifier.getType(), identifier.getTargetId());
        } else {
            // 如果没有会话，通知空
            callback.onConversationRead(Conversation.ConversationType.NONE, "");
        }
    }

}
