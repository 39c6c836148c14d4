/*
 * Constants naming two CP activity room tools, a timer and an entrance.
 */
package com.lanlatix.weparty.module.room.playcenter.data

enum class RoomActivityToolType {
    // CP活动定时器
    CP_ACTIVITY_TIMER,
    // CP活动入口
    CP_ACTIVITY_ENTRANCE,
}
