/*
 * App-entry event sent to three report types; unlike BaseStatEvent subclasses it takes its action
 * as a constructor argument, falling back to the empty common value.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.ReportType

class EnterAppStatEvent(
    override val action: EventValue = CommonEventValue.Action.EMPTY
) : BaseReportEvent("enter_app") {

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}
