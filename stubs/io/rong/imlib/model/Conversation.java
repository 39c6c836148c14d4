// Stand-in for RongCloud's Conversation (the SDK is not served): one conversation's summary.
package io.rong.imlib.model;

/**
 * Unlike the SDK's Conversation, this stub is not Parcelable, so it cannot be put in a Bundle or
 * Intent as the SDK's can.
 */
public class Conversation {
    public enum ConversationType {
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6),
        APP_PUBLIC_SERVICE(7), PUBLIC_SERVICE(8), PUSH_SERVICE(9), ULTRA_GROUP(10);

        private final int value;

        ConversationType(int value) { this.value = value; }

        public int getValue() { return value; }

        public static ConversationType setValue(int code) {
            for (ConversationType t : values()) if (t.value == code) return t;
            return PRIVATE;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private String channelId;
    private String conversationTitle;
    private int unreadMessageCount;
    private boolean isTop;
    private long sentTime;
    private long receivedTime;
    private long operationTime;
    private int latestMessageId;
    private MessageContent latestMessage;
    private String senderUserId;
    private String draft;

    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation c = new Conversation();
        c.conversationType = type;
        c.targetId = targetId;
        c.conversationTitle = title;
        return c;
    }

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType v) { conversationType = v; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String v) { targetId = v; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String v) { channelId = v; }
    public String getConversationTitle() { return conversationTitle; }
    public void setConversationTitle(String v) { conversationTitle = v; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int v) { unreadMessageCount = v; }
    public boolean isTop() { return isTop; }
    public void setTop(boolean v) { isTop = v; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long v) { sentTime = v; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long v) { receivedTime = v; }
    public long getOperationTime() { return operationTime; }
    public void setOperationTime(long v) { operationTime = v; }
    public int getLatestMessageId() { return latestMessageId; }
    public void setLatestMessageId(int v) { latestMessageId = v; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent v) { latestMessage = v; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String v) { senderUserId = v; }
    public String getDraft() { return draft; }
    public void setDraft(String v) { draft = v; }
}
