/*
 * Holds per-game display settings; by default a game shows in room only, with priority
 * Int.MAX_VALUE and zero resource ids.
 */
package com.lanlatix.weparty.module.game.unified

data class GameMetadata(
    // 游戏优先级
    val priority: Int = Int.MAX_VALUE,

    // 是否在房间内展示
    val showInRoom: Boolean = true,
    val showOutRoom: Boolean = false, // 是否在房外展示
    // 通用资源
    val commonResources: CommonResources = CommonResources(0, 0),
    // 房外资源
    val outRoomResources: OutRoomResources? = null
)
