package com.lanlatix.weparty.module.superadmin.data

/**
 * 惩罚的内容类型
 */
enum class PunishmentOperationType(val type: Int) {
    // 更换房间Img
    REPLACE_ROOM_IMG(1),
    // 更换房间Name
    REPLACE_ROOM_NAME(2),
    // 更换用户头像
    REPLACE_USER_IMG(3),
    // 更换用户昵称
    REPLACE_USERNAME(4),
    // 更换用户signature和profile
    REPLACE_USER_PROFILE(5),
    /**
     * Entries are identified by their type number, not by ordinal, so keep each number stable and
     * unique.
     */
    BLOCK_USER_HOUR(6),
    // 封禁24h
    BLOCK_USER_24_HOUR(7),
    // 永久封禁
    BLOCK_USER_FOREVER(8),
    // 封禁24h
    BLOCK_FUNCTION_24_HOUR(9),
    // 封禁设备
    BLOCK_DEVICE(10),
    // 封禁房间
    BLOCK_ROOM(11),
}
