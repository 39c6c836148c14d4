/*
 * Callback contract that receives an untyped, variable-length argument list for each event.
 */
package com.lanlatix.weparty.module.couple.util

interface CoupleEventListener {
    fun onListener(vararg args: Any)
}
