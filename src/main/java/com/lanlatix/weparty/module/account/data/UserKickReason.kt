/*
 * Negative codes are local or login causes; positive codes cover multipoint login and blocking.
 */
package com.lanlatix.weparty.module.account.data

/**
 * @Description: 账号状态
 */
enum class UserKickReason(val value: Long) {
    REASON_LOCAL_KICK_TOKEN_EXPIRE(-1),
    REASON_LOCAL_KICK_BLOCK(-2),
    REASON_LOGIN_CHANGE_GENDER(-3),
    REASON_KICK_ONLINE_BY_MULTIPOINT_LOGIN(1), // 被踢掉线 多点登录

    REASON_BE_BLOCK(2),
}
