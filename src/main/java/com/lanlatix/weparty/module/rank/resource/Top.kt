/*
 * Maps positions from 1 to TOP1..TOP5 by list index, not by value, so fromValue(3) gives TOP3 and
 * 0 or 6 give TOP1.
 */
package com.lanlatix.weparty.module.rank.resource

enum class Top(val value: Int) {
    TOP1(1),
    TOP2(2),
    TOP3(3),
    TOP4(4),
    TOP5(5);

    companion object {
        fun fromValue(value: Int): Top {
            return Top.entries.getOrNull(value - 1) ?: Top.entries.first()
        }
    }
}
