/*
 * Game state codes for a room; RoomGameInfo.isGaming checks only GAMING.
 */
package com.lanlatix.weparty.module.room.data

enum class RoomGameState(val state: Int) {
    IDLE(0),
    GAMING(1)
}
