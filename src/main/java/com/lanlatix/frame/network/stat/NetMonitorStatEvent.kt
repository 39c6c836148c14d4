/*
 * Defines the net_monitor report event: one EventValue action plus a ParamSetter for each
 * parameter key.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * 流量事件
 */
class NetMonitorStatEvent(override val action: EventValue): BaseReportEvent("net_monitor") {
    enum class Action(override val value: String, val desc: String): EventValue {
        TRAFFIC("1", "网络流量")
    }

    // 协议标识uri
    val uri = ParamSetter("uri")
    // 域名
    val host = ParamSetter("host")
    // 流量
    val amount = ParamSetter("amount")
    // 耗时
    val duration = ParamSetter("duration")
    // 协议
    var protocol = ParamSetter("protocol")
    /**
     * protocol, newVersion and xAmzCfId are var, so their setter objects can be replaced; the
     * other fields are val.
     */
    var newVersion = ParamSetter("new_version")
    var xAmzCfId = ParamSetter("x_amz_cf_id")
    // 错误码
    val error = ParamSetter("error")
}
