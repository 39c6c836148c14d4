/*
 * Maps integer codes to rank periods, and fromType returns DAILY for unknown codes such as 0 or 4.
 */
package com.lanlatix.weparty.module.rank.constant

enum class RankTimeType(val type: Int) {
    DAILY(1),
    WEEKLY(2),
    MONTHLY(3);

    companion object {
        fun fromType(type: Int): RankTimeType {
            return RankTimeType.entries.firstOrNull { it.type == type } ?: DAILY
        }
    }

}
