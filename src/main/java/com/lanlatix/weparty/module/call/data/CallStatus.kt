/*
 * Call progress states keyed by integer codes, with a lookup that never returns null.
 */
package com.lanlatix.weparty.module.call.data

enum class CallStatus(val status: Int) {
    None(0),
    Waiting(1),
    Accept(2);

    companion object {
        /**
         * An unknown code, e.g. 5, falls back to None.
         */
        fun fromStatus(status: Int): CallStatus {
            return values().firstOrNull { it.status == status } ?: None
        }
        @JvmStatic
        fun map(status:Int):CallStatus{
            return fromStatus(status)
        }
    }
}
