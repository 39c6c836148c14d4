/*
 * Five theme colors, each paired with a fixed integer from 0 to 4.
 */
package com.lanlatix.weparty.commonui.widget.data

enum class CommonThemeColor(val value: Int) {
    WHITE(0),
    GREEN(1),
    PINK(2),
    RED(3),
    GRAY(4)
}
