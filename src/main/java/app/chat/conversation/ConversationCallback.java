/*
 * Listener for conversation events that arrive as RongIM types: type and target id pairs,
 * ConversationIdentifier values, plain strings and error codes. ConversationUtils drives
 * onTopChanged and onConversationRead from it.
 */
package app.chat.conversation;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;

public interface ConversationCallback {
    void onConversationUpdated(String value);

    void onConversationRead(Conversation.ConversationType type, String targetId);

    void onMessageReceived(int countLeft, Conversation.ConversationType type, String targetId, Message.ReceivedStatus status);

    void onMessageUpdated(String message);

    /**
     * Overloads onConversationUpdated(String), so an implementer handles both forms, and a call
     * passing a bare null literal will not compile because it is ambiguous.
     */
    void onConversationUpdated(ConversationIdentifier identifier);

    void onTopChanged(Conversation.ConversationType type, String targetId);

    void onTopIdentifierChanged(ConversationIdentifier identifier);

    void onConversationRemoved(Conversation.ConversationType type, String targetId);

    void onError(RongIMClient.ErrorCode errorCode);

    void onNameChanged(String name);

    void onDraftChanged(String draft);

    void onNotificationStatusChanged(Conversation.ConversationType type, String targetId);
}
