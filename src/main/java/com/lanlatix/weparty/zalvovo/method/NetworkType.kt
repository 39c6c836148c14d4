/*
 * Maps an integer network type code to a named value.
 */
package com.lanlatix.weparty.zalvovo.method

enum class NetworkType(var type: Int) {
    UNKNOWN(-1), HTTP(0), SOCKET(1);

    companion object {
        fun fromType(type: Int?): NetworkType {
            // A null or unmatched code, such as 5, gives UNKNOWN.
            return values().firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
