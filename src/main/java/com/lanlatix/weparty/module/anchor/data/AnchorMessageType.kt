/*
 * Maps integer message type codes to named anchor message kinds. Codes between the listed values,
 * such as 31, have no entry.
 */
package com.lanlatix.weparty.module.anchor.data

// 来自主播那边的消息类型
enum class AnchorMessageType(val type: Int) {
    MESSAGR_DIAMOND_REWARD_NOTIFY(29),

    MESSAGE_IM_DAILY_GREETING_NOTIFY(30),

    MESSAGE_USER_CHANGE_GENDER(32),

    MESSAGE_FAMILY_JOIN_NOTIFY(33),

    MESSAGE_FAMILY_UPGRADE_NOTIFY(34),

    COMMON_ACTIVITY_REWARD_NOTIFY(35),

    LUCKY_GIFT_JACKPOT_RANK_NOTIFY(36),

    MESSAGE_OFFICIAL_VIP_SUPPORT_SERVICE(40),

    MESSAGE_GAME_NEW_USER_REWARD_NOTIFY(42),

    MESSAGE_REAL_AUTH_RESULT(43),

    ;

    companion object {
        fun fromValue(type: Int): AnchorMessageType? {
            // Scans every constant in turn. An unknown code returns null rather than a default, so
            // callers must handle it.
            return values().find { it.type == type }
        }
    }
}
