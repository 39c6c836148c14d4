// Stand-in for RongCloud's ConversationStatus (the SDK is not served): a status change of one conversation.
package io.rong.imlib.model;

import java.util.HashMap;
import java.util.Map;

public class ConversationStatus {
    public enum TopStatus {
        UNTOP("0"), TOP("1");

        private final String value;

        TopStatus(String value) { this.value = value; }

        public String getValue() { return value; }
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private Map<String, String> status = new HashMap<>();

    public String getTargetId() { return targetId; }
    public void setTargetId(String v) { targetId = v; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(int type) { conversationType = Conversation.ConversationType.setValue(type); }
    public Map<String, String> getStatus() { return status; }
    public void setStatus(Map<String, String> v) { status = v; }
    public boolean isTop() { return TopStatus.TOP.value.equals(status.get("2")); }
}
