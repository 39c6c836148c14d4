/*
 * Encodes a view's anchor position as bit flags, where each corner is the OR of one vertical and
 * one horizontal flag, and maps an integer code back to its constant.
 */
package com.lanlatix.weparty.zalvovo.data

import androidx.annotation.Keep

@Keep
enum class CocosViewLocation(val location: Int) {
    CENTER(0),
    TOP(1), // 2 ^ 0
    BOTTOM(1 shl 1), // 2 ^ 1
    LEFT(1 shl 2), // 2 ^ 2
    RIGHT(1 shl 3), // 2 ^ 3
    TOP_LEFT(TOP.location or LEFT.location), // 1 | 4 = 5
    TOP_RIGHT(TOP.location or RIGHT.location), // 1 | 8 = 9
    BOTTOM_LEFT(BOTTOM.location or LEFT.location), // 2 | 4 = 6
    BOTTOM_RIGHT(BOTTOM.location or RIGHT.location); // 2 | 8 = 10

    companion object {

        @JvmStatic
        fun map(value: Int?): CocosViewLocation? {
            if (value != null) {
                CocosViewLocation.values().forEach {
                    if (it.location == value) {
                        return it
                    }
                }
            }
            return null
        }
    }

}
