/*
 * Maps integer push codes to ROOM (1) or USER (2); fromType returns null for any other code.
 */
package com.lanlatix.weparty.module.operation.recommend

/**
 * 房间推送的方式
 */
enum class RoomPushType(val type: Int) {
    ROOM(1),
    USER(2);

    companion object {
        fun fromType(typeValue: Int): RoomPushType? {
            return values().find { it.type == typeValue }
        }
    }
}
