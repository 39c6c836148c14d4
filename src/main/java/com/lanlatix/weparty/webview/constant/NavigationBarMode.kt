/*
 * Maps an integer mode to a navigation bar style, falling back to DARK when no entry matches the
 * given value.
 */
package com.lanlatix.weparty.webview.constant

enum class NavigationBarMode(val mode: Int) {
    DARK(0),
    LIGHT(1);

    companion object {

        fun fromMode(mode: Int): NavigationBarMode {
            return NavigationBarMode.entries.find {
                it.mode == mode
            } ?: DARK
        }
    }
}
