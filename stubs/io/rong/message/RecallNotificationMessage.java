// Stand-in for RongCloud's RecallNotificationMessage (the SDK is not served): what a recalled message becomes.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Unlike the SDK's, this is not Parcelable here, so a parcelled Message drops it.
 */
public class RecallNotificationMessage extends MessageContent {
    private final String operatorId;
    private final long recallTime;
    private final String originalObjectName;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
    }

    public String getOperatorId() { return operatorId; }
    public long getRecallTime() { return recallTime; }
    public String getOriginalObjectName() { return originalObjectName; }
}
