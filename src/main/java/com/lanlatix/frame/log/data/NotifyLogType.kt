package com.lanlatix.frame.log.data

/** Which server message asked for the log: a push or a socket notify. */
enum class NotifyLogType(val type: String) {
    PUSH("push"),
    SOCKET("socket"),
}
