package com.lanlatix.weparty.module.room.effect

/**
 * Chosen by RoomFullScreenEffectViewModel: NORMAL while no tag is acquired, LOW_POWER otherwise.
 */
enum class EffectPlayMode {
    /**
     * 普通模式, 1s 生效
     */
    NORMAL,

    /**
     * 低电量模式, 不限定时延
     */
    LOW_POWER,
}
