/*
 * Room config entries, each carrying a fixed integer value.
 */
package com.lanlatix.weparty.module.room.data

enum class GlobalRoomConfig(val value: Int) {
    GLOBAL_ROOM_LIMIT_TIME_GIFT(46),
}
