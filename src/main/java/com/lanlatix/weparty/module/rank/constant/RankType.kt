/*
 * Maps integer codes to rank categories; code 4 is unused, so fromType(4) returns WEALTH, as any
 * unknown code does.
 */
package com.lanlatix.weparty.module.rank.constant

enum class RankType(val type: Int) {
    WEALTH(0),
    CHARM(1),
    ROOM(2),
    COUPLE(3),
    GAME(5);

    companion object {
        fun fromType(type: Int): RankType {
            return RankType.entries.firstOrNull { it.type == type } ?: WEALTH
        }
    }


}
