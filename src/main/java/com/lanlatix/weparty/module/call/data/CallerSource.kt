/*
 * Whether a call came from the caller or from an invite, keyed by integer codes.
 */
package com.lanlatix.weparty.module.call.data

enum class CallerSource(val source: Int) {
    CALLER(0),
    INVITE(1);

    companion object {
        fun fromSource(source: Int?): CallerSource? {
            // A null or unmatched code returns null; map is the Java-static route to this lookup.
            return values().firstOrNull { source != null && it.source == source }
        }
        @JvmStatic
        fun map(integer: Int?):CallerSource?{
            return fromSource(integer)
        }
    }
}
