/*
 * Defines a report event in the "apm-old" category whose action is one of three app-health problem
 * kinds.
 */
package com.lanlatix.weparty.apm.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class APMStatEvent(override val action: EventValue) : BaseReportEvent("apm-old") {

    enum class Action(override val value: String, val desc: String) : EventValue {
        ANR("anr", "ANR"),
        UI_BLOCK("ui_block", "UI卡顿"),
        MEMORY_LEAK("memory_leak", "内存泄露")
    }
}
