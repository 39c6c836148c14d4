/*
 * Defines the "wenext_report" statistics event. Its action can be any EventValue, such as the
 * Action values below. It has four named parameters: amount, code, error and duration.
 */
package com.lanlatix.frame.statistics.report.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class WeNextReportStatEvent(override val action: EventValue) : BaseReportEvent("wenext_report") {

    val amount = ParamSetter("amount")
    val code = ParamSetter("code")
    val error = ParamSetter("error")
    val duration = ParamSetter("duration")

    /**
     * Each action pairs the string sent as its value with a Chinese description of it.
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        // 裁剪数据
        REDUCE_DATA("reduce_data", "裁剪数据"),
        // 清空数据
        CLEAR_DATA("clean_data", "清空数据"),
        // 发送到服务端
        SEND_SERVER("send_server", "发送到服务端"),
    }
}
