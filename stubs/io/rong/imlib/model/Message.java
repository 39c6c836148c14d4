// Stand-in for RongCloud's Message (the SDK is not served): one stored message of a conversation.
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection { SEND, RECEIVE }

    public enum SentStatus { SENDING, FAILED, SENT, RECEIVED, READ, CANCELED }

    /** Receive-side flags: bit 1 read. */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) { this.flag = flag; }

        public int getFlag() { return flag; }

        public boolean isRead() { return (flag & 1) != 0; }

        public void setRead() { flag |= 1; }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String channelId;
    private int messageId;
    private String uId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private long sentTime;
    private long receivedTime;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private SentStatus sentStatus = SentStatus.SENDING;
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        m.objectName = content == null ? null : content.getClass().getSimpleName();
        return m;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(Conversation.ConversationType t) { conversationType = t; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String v) { targetId = v; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String v) { channelId = v; }
    public int getMessageId() { return messageId; }
    public void setMessageId(int v) { messageId = v; }
    public String getUId() { return uId; }
    public void setUId(String v) { uId = v; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String v) { senderUserId = v; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String v) { objectName = v; }
    public MessageContent getContent() { return content; }
    public void setContent(MessageContent v) { content = v; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long v) { sentTime = v; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long v) { receivedTime = v; }
    public MessageDirection getMessageDirection() { return messageDirection; }
    public void setMessageDirection(MessageDirection v) { messageDirection = v; }
    public SentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(SentStatus v) { sentStatus = v; }
    public ReceivedStatus getReceivedStatus() { return receivedStatus; }
    public void setReceivedStatus(ReceivedStatus v) { receivedStatus = v; }
}
