/*
 * Lists party activity types, each paired with the integer code that identifies it.
 */
package com.lanlatix.weparty.module.operation.roomactivity.data

/**
 * 派对系统活动枚举类
 */
enum class ActivityCode(val code: Int) {
    /** 世界杯 */
    WORLD_CUP_ROOM_TEAM_ENCOURAGE_LIST(9),
    /** 游戏每日流水任务 */
    GAME_DAILY_SPENT_TASK(-1),
    DAILY_TREASURE(104),
}
