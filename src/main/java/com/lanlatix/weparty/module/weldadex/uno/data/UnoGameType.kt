/*
 * UNO game types as ints; fromType returns null for any code but 1.
 */
package com.lanlatix.weparty.module.weldadex.uno.data

enum class UnoGameType(val type:Int) {
    MATCH(1),
    ;

    companion object{
        fun fromType(type: Int): UnoGameType? = UnoGameType.values().find { it.type == type }
    }
}
