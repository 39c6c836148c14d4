/*
 * Gives each gift category a fixed integer code; code 7 is unused here.
 */
package com.lanlatix.weparty.module.gift.data

enum class GiftType(val type: Int) {
    GOLD_COIN(0),
    CUSTOM(1),
    FLAG(2),
    EXCLUSIVE(3),
    LUCKY(4),
    FREE(5),
    NOBLE(6),
    JACKPOT(9),
    SVIP(8)
}
