/*
 * Profile-setup completion event, with its action supplied at construction and defaulting to the
 * empty common value; reported to three types.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.ReportType

class InitProfileCompleteStatEvent(
    override val action: EventValue = CommonEventValue.Action.EMPTY
) : BaseReportEvent("init_profile_complete") {

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}
