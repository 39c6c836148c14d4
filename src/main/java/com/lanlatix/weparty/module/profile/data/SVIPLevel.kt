/*
 * Enumerates SVIP levels zero through ten, each holding its integer, and checks whether a reported
 * level meets a tier.
 */
package com.lanlatix.weparty.module.profile.data

/**
 * SVIP等级枚举。
 */
enum class SVIPLevel(
    val level: Int
) {
    ZERO(0), ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5), SIX(6), SEVEN(7), EIGHT(8), NINE(9), TEN(10);

    companion object {
        /**
         * 判断给定的等级是否达到当前SVIP等级的要求，为空时按ZERO处理
         * @param svipLevel 要判断的等级
         */
        fun SVIPLevel.isSatisfiedBy(svipLevel: Int?): Boolean {
            // A null level counts as 0, so it satisfies only ZERO; a level of 3 satisfies ZERO
            // through THREE.
            return (svipLevel ?: ZERO.level) >= this.level
        }
    }
}
