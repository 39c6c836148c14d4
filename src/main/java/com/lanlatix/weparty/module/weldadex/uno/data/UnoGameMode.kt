/*
 * UNO game modes as ints; fromMode returns null for any code but 0.
 */
package com.lanlatix.weparty.module.weldadex.uno.data

enum class UnoGameMode(val mode: Int) {
    // 经典模式|普通模式
    CLASSIC(0);

    companion object {
        fun fromMode(mode: Int): UnoGameMode? = UnoGameMode.values().find { it.mode == mode }
    }
}
