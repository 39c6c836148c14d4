package com.lanlatix.frame.room.data

/** Why the app joins the room's RTC channel again. */
enum class JoinChannelReason {
    SOCKET_RECONNECTED,
}
