/*
 * Recharge guide kinds keyed by a string value.
 */
package com.lanlatix.weparty.module.game.data

/**
 * 充值引导类型枚举
 */
enum class RechargeGuideType(val value: String) {
    FIRST_RECHARGE("FIRST_RECHARGE"),
    SECOND_RECHARGE("SECOND_RECHARGE"),
    NONE("NONE");

    companion object {
        /**
         * Matches the exact, case-sensitive string and falls back to NONE for any unknown value
         * rather than throwing.
         */
        fun fromValue(value: String): RechargeGuideType {
            return RechargeGuideType.entries.find { it.value == value } ?: NONE
        }
    }
}
