/*
 * Statistics event "device_performance" whose action selects an evaluation-details or a score
 * report, carrying a single result parameter.
 */
package com.lanlatix.frame.devicelevel

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class DevicePerformanceStat(override val action: Action) : BaseReportEvent("device_performance") {

    val result = ParamSetter("result")

    enum class Action (override val value:String, val desc:String):EventValue{
        EVALUATE("evaluate", "评估详情"),
        SCORE("score", "分数上报")
    }
}
