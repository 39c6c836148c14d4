/*
 * Defines the statistics event for the push category. Each instance carries one action plus named
 * parameter setters, which callers fill with withValue before sending with reportNow. The Action
 * enum pairs each reported action value with a Chinese description.
 */
package com.lanlatix.weparty.push

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class PushStatEvent(override val action: EventValue) : BaseReportEvent("push") {
    val type = ParamSetter("type")
    val pushId = ParamSetter("push_id")
    val source = ParamSetter("source")
    val switchValue = ParamSetter("switch")
    val deeplink = ParamSetter("deeplink")
    val content = ParamSetter("content")
    val paramMap = ParamSetter("paramMap")

    enum class Action(override val value: String, val desc: String) : EventValue {
        CLICK("click", "点击"),

        SHOW("show", "展示"),

        IGNORE("ignore", "忽略"),

        SWITCH("switch", "系统通知的push开关"),

        RECEIVE("receive", "收到push"),

        Notification_Message("notification_message", "收到通知消息");
    }
}
