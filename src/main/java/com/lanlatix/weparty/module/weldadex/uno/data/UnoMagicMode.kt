/*
 * UNO magic modes as ints; fromMode returns null for any code but 0.
 */
package com.lanlatix.weparty.module.weldadex.uno.data

enum class UnoMagicMode(val mode:Int) {
    CLOSE(0),
    ;

    companion object{
        fun fromMode(mode: Int): UnoMagicMode? = UnoMagicMode.values().find { it.mode == mode }
    }
}
