/*
 * Maps integer score-source codes to named constants.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilySeasonScoreType(val type: Int) {

    /**
     * 未知
     */
    UNKNOWN(0),

    /**
     * 赠送礼物
     */
    SEND_GIFT(1),

    /**
     * 收到礼物
     */
    RECEIVE_GIFT(2),

    /**
     * 活动
     */
    ACTIVITY(3),

    /**
     * 其它
     */
    OTHER(4),

    /**
     * 房间
     */
    ROOM(6),
    ;

    companion object {

        /**
         * Searches the entries one by one, and any code without a constant, such as 5, falls back
         * to UNKNOWN.
         */
        fun fromType(type: Int): FamilySeasonScoreType {
            return entries.find { it.type == type } ?: UNKNOWN
        }

    }

}
