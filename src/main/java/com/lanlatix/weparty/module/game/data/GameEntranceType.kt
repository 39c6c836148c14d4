/*
 * Maps game entrances to numeric type codes and name strings, and resolves either one back to an
 * entry. The codes have gaps (5, 9 and 17 are absent), so lookup scans every value instead of
 * indexing.
 */
package com.lanlatix.weparty.module.game.data

import com.lanlatix.weparty.module.game.unified.AppGameType

enum class GameEntranceType(val type: Int, val gameName: String = "") {
    LUCKY_FRUIT(0, "LUCKY_FRUIT"),
    RECHARGE_PACKAGE(1, "RECHARGE_PACKAGE"),
    JACKPOT(2, "JACKPOT"),
    DAILY_RECHARGE(3, "DAILY_RECHARGE"),
    GREEDY_PRO(4, "GREEDY_PRO"),
    LUCKY_PRO(6, "LUCKY_PRO"),
    GREEDY_BOX(7, "GREEDY_BOX"),
    JACKPOT_SLOT(8, "JACKPOT_SLOT"),
    TEEN_PATTI(10, "TEEN_PATTI"),
    RUSSIAN_ROULETTE(11, "RUSSIAN_ROULETTE"),
    TEXAS_COWBOY(12, "TEXAS_COWBOY"),
    DRAGON_TIGER_FIGHT(13, "DRAGON_TIGER_FIGHT"),
    ROCKET(14, "ROCKET"),
    GREEDY_PERSONAL(15, "GREEDY_PERSONAL"),
    MINI_SLOT(16, "MINI_SLOT"),
    GAME_CENTER(18, "GAME_CENTER"),
    ROOM_UPGRADE_PACKAGE(19, "ROOM_UPGRADE_PACKAGE"),
    REPEATED_PACKAGE(20, "REPEATED_PACKAGE"),
    ROCKET_CRUSH(21, "ROCKET_CRUSH"),
    GREEDY_CAT(22, "GREEDY_CAT"),
    GIFT_LOTTERY_WHEEL(23, "GIFT_LOTTERY_WHEEL");

    companion object {
        /**
         * Returns null for a code that has no entry, such as 5.
         */
        fun findByType(type: Int): GameEntranceType? {
            return values().find { it.type == type }
        }

        /**
         * AppGameType takes precedence. Only when it does not know the name are four fixed names
         * matched, without regard to case, so "rocket" gives ROCKET. Any other name gives null.
         */
        fun findByGameName(game: String): GameEntranceType? {
            val appGame = AppGameType.fromName(game)
            if (appGame != null) return appGame.entranceType
            return when (game.uppercase()) {
                "ROCKET" -> ROCKET
                "RECHARGE_PACKAGE" -> RECHARGE_PACKAGE
                "DAILY_RECHARGE" -> DAILY_RECHARGE
                "GAME_CENTER" -> GAME_CENTER
                else -> null
            }
        }
    }
}
