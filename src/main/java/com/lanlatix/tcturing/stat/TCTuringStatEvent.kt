/*
 * Describes a statistics event named tc_turing whose action is fixed at construction and whose
 * code parameter callers set before reporting.
 */
package com.lanlatix.tcturing.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class TCTuringStatEvent(action: EventValue) : BaseReportEvent("tc_turing") {
    override val action = action

    val codeParam = ParamSetter("code")

    enum class Action(override val value: String, val desc: String) : EventValue {
        INIT("init", "初始化"),
        GET_TOKEN("getToken", "获取token")
    }
}
