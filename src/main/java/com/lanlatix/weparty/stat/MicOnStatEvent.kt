/*
 * Mic-on event carrying no parameters, reported to three report types.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

class MicOnStatEvent : BaseStatEvent("mic_on") {
    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}
