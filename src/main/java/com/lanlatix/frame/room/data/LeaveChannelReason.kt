package com.lanlatix.frame.room.data

/** Why the app leaves the room's RTC channel. */
enum class LeaveChannelReason {
    SOCKET_CLOSED,
}
