/*
 * Kick reasons, each mapped to a distinct integer code.
 */
package com.lanlatix.weparty.module.room.data

enum class MicKickReason(val value: Int) {
    KICK_USER_NOT_IN_ROOM(0),

    KICK_BY_OWNER(1),

    KICK_BY_MIC_SEAT_SCALE(2),

    KICK_BY_NOT_PREPARE(3),

    KICK_BY_ROOM_GAME_RESTART(4),

    KICK_BY_VIDEO_ROOM_VIOLATION(5);

    companion object {
        /**
         * Returns null for a code that matches no entry, for example 6.
         */
        fun fromValue(value: Int): MicKickReason? {
            return entries.find { it.value == value }
        }
    }
}
