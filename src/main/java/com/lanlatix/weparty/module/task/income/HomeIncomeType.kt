/*
 * Maps each income entry kind to the integer code held in type.
 */
package com.lanlatix.weparty.module.task.income

enum class HomeIncomeType(val type: Int) {
    /**
     * 当日收益统计
     */
    TODAY_INCOME(0),

    CONVERSATION_WELCOME_INCOME(1),

    /**
     * 当日获得钻石统计
     */
    TODAY_TOTAL_DIAMOND(2);
}
