/*
 * Maps the integer level type codes 0 to 5 to named enum entries.
 */
package com.lanlatix.weparty.module.level.data

enum class LevelType(val type: Int) {
    USER_LEVEL(0), //用户等级等级
    FAMILY(1), //家族任务
    VIP_RECHARGE(2), //vip充值任务
    CHARM_LEVEL(3), //魅力等级
    ROOM_LEVEL(4), //房间等级
    ROOM_MEMBER_LEVEL(5); //房间成员等级

    companion object {
        /**
         * Resolves a code to its entry. Any code outside 0 to 5, for example 9 or -1, falls back
         * to USER_LEVEL instead of throwing.
         */
        fun fromType(type: Int): LevelType {
            return when (type) {
                USER_LEVEL.type -> USER_LEVEL
                FAMILY.type -> FAMILY
                VIP_RECHARGE.type -> VIP_RECHARGE
                CHARM_LEVEL.type -> CHARM_LEVEL
                ROOM_LEVEL.type -> ROOM_LEVEL
                ROOM_MEMBER_LEVEL.type -> ROOM_MEMBER_LEVEL
                else -> USER_LEVEL
            }
        }
    }
}
