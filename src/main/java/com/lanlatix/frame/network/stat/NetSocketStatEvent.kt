/*
 * Holds one parameter setter per reported field, plus value enums for socket connection and
 * message events, under the net_socket module.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * 数据上报 socket类
 */
class NetSocketStatEvent(override val action: EventValue) : BaseReportEvent("net_socket") {

    // 连接结果
    val connectResultMetric = ParamSetter("connect_result")

    // 连接异常原因
    val errorMetric = ParamSetter("error")

    // code
    val codeMetric = ParamSetter("code")

    // 异常信息
    val reasonMetric = ParamSetter("reason")

    // 类型
    val typeMetric = ParamSetter("type")

    // 接口名称
    val uriMetric = ParamSetter("uri")

    // 消息序列号
    val seqIdMetric = ParamSetter("seq_id")

    enum class Action(override val value: String, val desc: String) : EventValue {
        CONNECT("connect", "网络连接"),
        MSG("msg", "消息"),
    }

    /**
     * Connection states are reported as the numeric strings 0 to 3, not as enum names.
     */
    enum class ConnectResult(override val value: String, val desc: String) : EventValue {
        CONNECTED("0", "已连接"),
        CLOSING("1", "连接关闭中"),
        CLOSED("2", "连接已关闭"),
        FAILURE("3", "连接异常"),
    }

    /**
     * Direction of a message, encoded as 0 for sending and 1 for receiving.
     */
    enum class Type(override val value: String, val desc: String) : EventValue {
        SEND("0", "发送"),
        RECEIVE("1", "接收"),
    }
}
