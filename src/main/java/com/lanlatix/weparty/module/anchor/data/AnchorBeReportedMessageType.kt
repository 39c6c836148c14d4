/*
 * Integer codes for the outcome of a report against an anchor, with 0 as UNKNOWN.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorBeReportedMessageType(val type: Int) {

    UNKNOWN(0),

    WARN(1),   //警告

    REMOVE_IDENTITY(2),  //降级

    ;

    companion object
}
