/*
 * Enumerates display modes, each tied to an integer code from 0 to 2.
 */
package com.lanlatix.weparty.module.operation.data

enum class ShowType(val type: Int) {
    INVITE_ACTIVITY(0),
    BD_CENTER(1),
    INVITE_CODE_BIND(2),
}
