/*
 * Defines the net_dns_v4 report event from one EventValue action, with a ParamSetter for each
 * parameter key: request id, resolved addresses, source, host, timing, result and the two dns
 * values.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * DNS事件
 */
class NetDnsStatEvent(override val action: EventValue): BaseReportEvent("net_dns_v4") {
    enum class Action(override val value: String, val desc: String): EventValue {
        REQUEST_FINISH("request_finish", "请求完成"),
        LOAD_COOKIE("load_cookie", "加载cookie"),
        BOOTSTRAP_LOOKUP("bootstrap_lookup", "doH IP刷新")
    }

    /**
     * Source is an EventValue enum too, so its value strings, system and doH, take the same form
     * as the Action values; for both constants desc equals value.
     */
    enum class Source(override val value: String, val desc: String): EventValue {
        SYSTEM("system", "system"),
        DOH("doH", "doH")
    }


    // 请求序号
    val requestId = ParamSetter("request_id")
    // 解析出的地址
    val addresses = ParamSetter("addresses")
    // 地址的ttl
    val expiredTime = ParamSetter("expired_time")
    // dns解析来源
    val source = ParamSetter("source")
    // 业务标识
    val uri = ParamSetter("uri")
    // 请求域名
    val host = ParamSetter("host")
    // 耗时
    val duration = ParamSetter("duration")
    // 错误描述
    val error = ParamSetter("error")
    // 解析结果
    val result = ParamSetter("result")
    // dns1使用的协议
    val strKey1 = ParamSetter("str_key_1")
    // 业务服务器返回的dns1
    val strKey2 = ParamSetter("str_key_2")
    // 客户端本地解析的dns2
    val strKey3 = ParamSetter("str_key_3")
}
