// Stand-in for RongCloud's Message (the SDK is not served): one stored message of a conversation.
// Parcelable like the SDK's (dialogs get it in their arguments); its content travels when the content is Parcelable.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    public enum MessageDirection { SEND, RECEIVE }

    public enum SentStatus { SENDING, FAILED, SENT, RECEIVED, READ, CANCELED }

    /** Receive-side flags: bit 1 read. */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) { this.flag = flag; }

        public int getFlag() { return flag; }

        /**
         * Only bit 1 is read here; the SDK's ReceivedStatus also reads other flag bits, such as
         * listened and downloaded.
         */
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
        // The object name here is the content's simple class name, while the SDK's object names
        // are MessageTag values such as RC:TxtMsg.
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

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(targetId);
        dest.writeString(channelId);
        dest.writeInt(messageId);
        dest.writeString(uId);
        dest.writeString(senderUserId);
        dest.writeString(objectName);
        // Content that is not Parcelable is written as null and comes back null. The SDK's
        // MessageContent is itself Parcelable, so there every content travels with the message.
        dest.writeParcelable(content instanceof Parcelable ? (Parcelable) content : null, flags);
        dest.writeLong(sentTime);
        dest.writeLong(receivedTime);
        dest.writeString(messageDirection.name());
        dest.writeString(sentStatus.name());
        dest.writeInt(receivedStatus.getFlag());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message m = new Message();
            String type = in.readString();
            m.conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            m.targetId = in.readString();
            m.channelId = in.readString();
            m.messageId = in.readInt();
            m.uId = in.readString();
            m.senderUserId = in.readString();
            m.objectName = in.readString();
            Parcelable content = in.readParcelable(Message.class.getClassLoader());
            m.content = content instanceof MessageContent ? (MessageContent) content : null;
            m.sentTime = in.readLong();
            m.receivedTime = in.readLong();
            m.messageDirection = MessageDirection.valueOf(in.readString());
            m.sentStatus = SentStatus.valueOf(in.readString());
            m.receivedStatus = new ReceivedStatus(in.readInt());
            return m;
        }

        @Override
        public Message[] newArray(int size) { return new Message[size]; }
    };
}
