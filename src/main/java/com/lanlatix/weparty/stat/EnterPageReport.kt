/*
 * Defines the "enter_page" event: StatReporter fills its page parameter before calling report(),
 * and its action is always SHOW.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

class EnterPageReport : BaseReportEvent("enter_page") {

    val pageValue = ParamSetter("page")

    override val action: EventValue = CommonEventValue.Action.SHOW
}
