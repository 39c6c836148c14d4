/*
 * UNO match states coded 0 to 3; the empty companion offers no lookup.
 */
package com.lanlatix.weparty.module.weldadex.uno.data

enum class UnoMatchStatus(val status : Int) {
    START(0),
    SUCCESS(1),
    FAILED(2),
    CANCEL(3)
    ;

    companion object{
    }
}
