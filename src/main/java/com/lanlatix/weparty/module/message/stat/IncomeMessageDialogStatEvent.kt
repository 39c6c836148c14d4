/*
 * Report event keyed "income_message_dialog" whose caller supplies the action, with btn and op_uid
 * parameters.
 */
package com.lanlatix.weparty.module.message.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class IncomeMessageDialogStatEvent(
    override val action: EventValue
) : BaseReportEvent("income_message_dialog") {

    val btn = ParamSetter("btn")
    val opUid = ParamSetter("op_uid")

    /**
     * Btn values can serve as an EventValue; CLICK_REPLY reports "1".
     */
    enum class Btn(override val value: String, val desc: String) : EventValue {
        CLICK_REPLY("1", "点击回复")
    }
}
