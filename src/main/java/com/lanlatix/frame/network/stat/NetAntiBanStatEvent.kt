/*
 * Defines the net_anti_ban_v2 report event: the constructor takes one EventValue action and passes
 * the event name to BaseReportEvent, and each property binds one parameter key through
 * ParamSetter.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * 防封禁探测统计event
 */
class NetAntiBanStatEvent(override val action: EventValue): BaseReportEvent("net_anti_ban_v2") {
    /**
     * value fulfils EventValue and desc is a readable label; the constructor accepts any
     * EventValue, so actions are not limited to these constants.
     */
    enum class Action(override val value: String, val desc: String): EventValue {
        PROBE_SUCCESS("probe_success", "探测成功"),
        PROBE_FAILED("probe_failed", "探测失败"),
        HOST_DISCARD("host_discard", "主机丢弃"),
        CURRENT_HOST_INVALID("current_host_invalid", "当前主机无效"),
        HOST_MANAGER_DISABLED("host_manager_disabled", "HostManager被禁用"),
        CONFIG_FETCH_SUCCESS("config_fetch_success", "配置获取成功"),
        CONFIG_FETCH_FAILED("config_fetch_failed", "配置获取失败")
    }

    // 主机
    val host = ParamSetter("host")
    // 探测信息
    val strKey1 = ParamSetter("str_key_1")
    // 主机列表
    val strKey2 = ParamSetter("str_key_2")
    // 当前主机
    val strKey3 = ParamSetter("str_key_3")
    // 混合加密开关
    val strKey4 = ParamSetter("str_key_4")
    // 内容加密开关
    val strKey5 = ParamSetter("str_key_5")
    // 额外int字段
    val intKey1 = ParamSetter("int_key_1")
    // 错误信息
    val error = ParamSetter("error")
    // 耗时
    val duration = ParamSetter("duration")
}
