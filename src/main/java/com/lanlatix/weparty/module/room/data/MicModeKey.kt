/*
 * String keys for mic layout and mode, one per constant.
 */
package com.lanlatix.weparty.module.room.data

enum class MicModeKey(val key: String) {
    LAYOUT("layout"),
    MODE("mode"),
}
