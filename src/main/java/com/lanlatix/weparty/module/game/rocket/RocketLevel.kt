package com.lanlatix.weparty.module.game.rocket

/**
 * [火箭] 火箭等级定义
 *
 * @property level 火箭等级，1-5
 */
enum class RocketLevel(val level: Int) {

    // 1级火箭
    LEVE1(level = 1),

    // 2级火箭
    LEVE2(level = 2),

    // 3级火箭
    LEVE3(level = 3),

    // 4级火箭
    LEVE4(level = 4),

    // 5级火箭
    LEVE5(level = 5),

    ;

    /**
     * maxRocketLevel is volatile, so a cap changed on one thread is seen by readers on other
     * threads.
     */
    companion object {
        /**
         * 当前允许的最高火箭等级，默认为 LEVE4
         */
        @Volatile
        var maxRocketLevel: RocketLevel = LEVE4

        /**
         * 根据等级值获取 [RocketLevel] 枚举
         *
         * @param level 等级值
         * @return 对应的 [RocketLevel]，匹配不到时默认返回 [LEVE1]
         */
        fun fromLevel(level: Int): RocketLevel {
            // Any value outside 1-5, including 0 and negatives, falls back to LEVE1 instead of
            // failing.
            return entries.firstOrNull { it.level == level } ?: LEVE1
        }

        /**
         * 根据等级值获取 [RocketLevel] 枚举，匹配不到时返回 null
         *
         * @param level 等级值
         * @return 对应的 [RocketLevel]，匹配不到或 [level] 为 null 时返回 null
         */
        fun findByLevel(level: Int?): RocketLevel? {
            return if (level == null) null else entries.firstOrNull { it.level == level }
        }

        /**
         * 判断将要加载的等级是否已经到达当前最高等级
         *
         * @param level 将要加载的火箭等级
         * @return true 表示已到达最高等级
         */
        fun isLevelAtLeastMax(level: Int): Boolean = level >= maxRocketLevel.level

        /**
         * 将目标等级限制在当前允许的最高等级以内
         *
         * @param level 原始等级
         * @return 限制后的 [RocketLevel]，不超过 [maxRocketLevel]
         */
        fun clampToMax(level: Int): RocketLevel {
            // Levels above the cap return maxRocketLevel, and the rest go through fromLevel. With
            // the default LEVE4 cap, 5 gives LEVE4, 3 gives LEVE3 and 0 gives LEVE1.
            return if (level > maxRocketLevel.level) maxRocketLevel else fromLevel(level)
        }

        /**
         * 判断是否达到 4 级火箭
         */
        fun isAtLeastLevel4(level: Int): Boolean = level >= LEVE4.level
    }
}
