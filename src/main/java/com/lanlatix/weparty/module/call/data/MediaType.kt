/*
 * Call media kinds keyed by integer codes; lookups fall back to Unknown instead of null.
 */
package com.lanlatix.weparty.module.call.data

/**
 * 通话媒体类型
 */
enum class MediaType(val type: Int) {
    Unknown(0),
    Audio(1),
    Video(2);

    companion object {
        fun fromType(type: Int?): MediaType {
            // A null code and an unmatched one, e.g. 3, both map to Unknown.
            return values().firstOrNull { type != null && it.type == type } ?: Unknown
        }

        @JvmStatic
        fun map(integer: Int?): MediaType {
            return fromType(integer)
        }
    }
}
