/*
 * Supported UNO player counts; fromCount returns the matching entry, or null for any count but 4.
 */
package com.lanlatix.weparty.module.weldadex.uno.data

enum class UnoPlayerCount(val count: Int) {
    // 4人游戏
    PLAYER_4(4);

    companion object {
        fun fromCount(count: Int): UnoPlayerCount? = UnoPlayerCount.values().find { it.count == count }
    }
}
