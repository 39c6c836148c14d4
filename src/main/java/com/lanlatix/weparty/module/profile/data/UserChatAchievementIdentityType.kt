/*
 * Maps the integer codes 0 to 3 to identity kinds.
 */
package com.lanlatix.weparty.module.profile.data

enum class UserChatAchievementIdentityType(val type: Int) {
    TYPE_NONE(0),                   // 普通种类型
    TYPE_ACTIVIST(1),               // 活跃者
    TYPE_CHARMER(2),                // 魅力者
    TYPE_STAR(3);                   // 社交达人

    companion object {
        /**
         * Linear search over entries. An unknown code such as 4 returns null rather than
         * TYPE_NONE.
         */
        fun findByType(type: Int): UserChatAchievementIdentityType? {
            return UserChatAchievementIdentityType.entries.find { it.type == type }
        }
    }
}
