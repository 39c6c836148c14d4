// Stand-in for RongCloud's IRongCoreEnum (the SDK is not served): the core status and error codes used.
package io.rong.imlib;

/**
 * Declares only part of the SDK's codes; CoreErrorCode's getValue and getCode both return the same
 * code field.
 */
public class IRongCoreEnum {
    public enum CoreErrorCode {
        UNKNOWN(-1), RC_MSG_RESP_TIMEOUT(5004), RC_NET_UNAVAILABLE(30002), NOT_IN_CONVERSATION(22406),
        INVALID_PARAMETER_MESSAGE_ID(33001), RC_RECALL_PARAMETER_INVALID(25101), RC_CONVERSATION_NOT_EXIST(33003),
        PARAMETER_ERROR(33003), CONNECTED(0);

        public final int code;

        CoreErrorCode(int code) { this.code = code; }

        public int getValue() { return code; }

        public int getCode() { return code; }
    }

    public enum ConnectionErrorCode {
        UNKNOWN(-1), RC_CONN_TOKEN_INCORRECT(31004), RC_CONNECTION_EXIST(34001), RC_CONN_USER_BLOCKED(31009);

        public final int code;

        ConnectionErrorCode(int code) { this.code = code; }

        public int getValue() { return code; }
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public enum ConnectionStatus {
        CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, NETWORK_UNAVAILABLE,
        SIGN_OUT, SUSPEND, TIMEOUT, CONN_USER_BLOCKED
    }
}
