package com.lanlatix.weparty.module.userlist.data

/**
 * 认证过滤的枚举
 */
enum class RealPersonAuthFilterType(val needGenderAuth: Boolean, val needAvatarAuth: Boolean) {
    /**
     * 不过滤
     */
    NO_FILTER(false, false),

    /**
     * 性别认证
     */
    GENDER_AUTH_ONLY(true, false),

    /**
     * 形象认证
     */
    AVATAR_AUTH_ONLY(false, true),

    /**
     * 形象认证和性别认证
     */
    BOTH_AUTH(true, true)
}
