/*
 * Room list categories, each paired with an integer code from 0 to 4.
 */
package com.lanlatix.weparty.module.room.data

enum class RoomListType(val value: Int) {
    Popular(0),
    FOLLOW(1),
    RECENTLY(2),
    FRIEND(3),
    VIDEO(4);
}
