/*
 * Two modes, each tagged with an integer type: ALL_DATA 1, MIN_DATA 0.
 */
package com.lanlatix.weparty.module.game.data

enum class MiniSlotNeedData(val type: Int) {
    ALL_DATA(1),
    MIN_DATA(0)
}
