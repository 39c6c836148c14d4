/*
 * Ranking periods for the jackpot, coded 1 for daily and 2 for weekly.
 */
package com.lanlatix.weparty.module.gift.data

enum class JackpotRankType(val type: Int) {
    DAILY(1),
    WEEKLY(2)
}
