/*
 * Ways a call can end, each tied to the exact string that identifies it.
 */
package com.lanlatix.weparty.module.call.data

enum class CallResult(val result: String) {
    Cancel("Cancel"),
    Reject("Reject"),
    NotAnswer("NotAnswer"),
    NormalEnd("NormalEnd"),
    CallBusy("CallBusy"),
    Interrupt("Interrupt");

    companion object {
        /**
         * Case-sensitive match; an unknown string returns null.
         */
        fun fromResult(result: String): CallResult? {
            return values().firstOrNull { it.result == result }
        }
    }
}
