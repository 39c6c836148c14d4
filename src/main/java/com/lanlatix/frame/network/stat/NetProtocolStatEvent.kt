/*
 * Defines the net_protocol report event, whose Action constants separate HTTP calls from
 * long-connection message sends and connects; each property binds one parameter key through
 * ParamSetter.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * 协议事件
 */
class NetProtocolStatEvent(override val action: EventValue): BaseReportEvent("net_protocol") {
    /**
     * value fulfils EventValue; desc is a readable label, and for HTTP it repeats the value.
     */
    enum class Action(override val value: String, val desc: String): EventValue {
        HTTP("http", "http"),
        SOCKET_MSG("socket_msg", "长链接发送消息"),
        SOCKET_CONNECT("socket_connect", "长链接链接")
    }

    // 序列号
    val seqId = ParamSetter("seq_id")
    // 协议标识uri
    val uri = ParamSetter("uri")
    // 状态
    val code = ParamSetter("code")
    // 业务code
    val serverCode = ParamSetter("server_code")
    // 耗时
    val duration = ParamSetter("duration")
    // 错误描述
    val error = ParamSetter("error")
    // 域名
    val host = ParamSetter("host")
    // 协议类型
    var protocol = ParamSetter("protocol")
    //是否是新修改的版本
    var newVersion = ParamSetter("new_version")
}
