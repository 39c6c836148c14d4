// Stand-in for RongCloud's InitOption (the SDK is not served): start-up options of the IM client.
package io.rong.imlib.model;

public class InitOption {
    public enum AreaCode { BJ, SG, NA, SG_B, SA }

    private AreaCode areaCode = AreaCode.BJ;
    private boolean mainProcess;
    private boolean enablePush;
    private boolean syncEmptyTopConversation;

    public AreaCode getAreaCode() { return areaCode; }
    public boolean isMainProcess() { return mainProcess; }
    public boolean isEnablePush() { return enablePush; }
    public boolean isSyncEmptyTopConversation() { return syncEmptyTopConversation; }

    public static class Builder {
        private final InitOption option = new InitOption();

        public Builder setAreaCode(AreaCode code) { option.areaCode = code; return this; }
        public Builder setMainProcess(boolean v) { option.mainProcess = v; return this; }
        public Builder enablePush(boolean v) { option.enablePush = v; return this; }
        public Builder enableSyncEmptyTopConversation(boolean v) { option.syncEmptyTopConversation = v; return this; }
        public InitOption build() { return option; }
    }
}
