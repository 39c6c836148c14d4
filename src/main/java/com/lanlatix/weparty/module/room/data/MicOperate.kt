package com.lanlatix.weparty.module.room.data

/** An operation on a mic seat, whose outcome MicSeatOpResult reports. */
enum class MicOperate {
    UP, DOWN, LOCK, UNLOCK, MUTE, UNMUTE, KICK
}
