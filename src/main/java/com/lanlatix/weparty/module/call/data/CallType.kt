/*
 * Voice and video call kinds keyed by integer codes, with null-tolerant lookups.
 */
package com.lanlatix.weparty.module.call.data

enum class CallType(val type: Int) {
    Voice(1),
    Video(2);

    companion object {
        fun fromType(type: Int?): CallType? {
            // A null code or an unmatched one such as 0 yields null, not a default.
            return CallType.values().firstOrNull { type != null && it.type == type }
        }
        @JvmStatic
        fun map(integer: Int?):CallType? {
            return fromType(integer)
        }
    }
}
