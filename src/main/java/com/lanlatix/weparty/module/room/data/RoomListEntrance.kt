/*
 * Four named entry points into a room list, with no numeric codes.
 */
package com.lanlatix.weparty.module.room.data

enum class RoomListEntrance {
    RANK, PARTY_SQUARE, MIC_GRAB, CALL_MATCH
}
