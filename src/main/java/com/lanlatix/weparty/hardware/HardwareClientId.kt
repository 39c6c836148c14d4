/*
 * Fixed client identifiers, each carrying its string id value.
 */
package com.lanlatix.weparty.hardware

enum class HardwareClientId(val id: String) {
    ROOM("Room"),

    CALL_1V1("Call1v1")
}
