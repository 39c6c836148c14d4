/*
 * Contract for deciding whether instant-messaging messages should be filtered. It offers separate
 * checks for incoming, outgoing and received messages, plus an interception check that takes extra
 * delivery context.
 */
package app.im;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface MessageInterceptor {

    boolean shouldFilterIncoming(final Message msg);

    boolean shouldFilterOutgoing(final Message msg);

    boolean shouldIntercept(final Message msg, int left, boolean hasPackage, boolean isOffline);

    boolean shouldFilterReceived(final Conversation.ConversationType type, final String targetId, final String objectName,
                                 final Message.ReceivedStatus status, final MessageContent content, final long receivedTime);

}
