/*
 * Reactivation-open event built directly on BaseReportEvent; the constructor action defaults to
 * the empty common value, and three report types are listed.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.ReportType

/**
 * 拉活打开app到底打开第几日
 */
class OpenAppSecondDayStatEvent(
    override val action: EventValue = CommonEventValue.Action.EMPTY
) : BaseReportEvent("open_app_second_day") {

    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.APPFLY, ReportType.FIREBASE)
}
