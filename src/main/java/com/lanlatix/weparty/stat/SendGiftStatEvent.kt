/*
 * Gift-sending event without parameters, reported to three report types.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

class SendGiftStatEvent : BaseStatEvent("send_gift") {

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}
