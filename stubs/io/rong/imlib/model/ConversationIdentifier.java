// Stand-in for RongCloud's ConversationIdentifier (the SDK is not served): type + target + channel.
package io.rong.imlib.model;

public class ConversationIdentifier {
    private Conversation.ConversationType type;
    private String targetId;
    private String channelId;

    public static ConversationIdentifier obtain(Conversation.ConversationType type, String targetId, String channelId) {
        ConversationIdentifier i = new ConversationIdentifier();
        i.type = type;
        i.targetId = targetId;
        i.channelId = channelId;
        return i;
    }

    public Conversation.ConversationType getType() { return type; }
    public int getTypeValue() { return type == null ? 0 : type.getValue(); }
    public String getTargetId() { return targetId; }
    public String getChannelId() { return channelId; }
}
