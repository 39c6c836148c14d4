/*
 * Room member statuses, each paired with an integer code from 0 to 2.
 */
package com.lanlatix.weparty.module.room.data

enum class RoomMemberStatus(val value: Int) {
    NORMAL(0),
    APPLYING(1),
    VIP(2)
}
