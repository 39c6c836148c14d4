/*
 * Defines the "register_complete" event, which is sent to the WENEXT, APPFLY and FIREBASE report
 * types.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

class RegisterCompleteReport : BaseStatEvent("register_complete") {

    override val reportTypes get() = listOf(ReportType.WENEXT, ReportType.APPFLY,ReportType.FIREBASE)
}
