/*
 * Reports a show event under the repeated_recharge_draw key, tagged with the popup source that
 * displayed the draw.
 */
package com.lanlatix.weparty.module.operation.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

/**
 * 复充抽奖统计事件
 */
class RepeatedRechargeDrawStatEvent(override val action: EventValue) : BaseReportEvent("repeated_recharge_draw") {

    val source = ParamSetter("source")

    companion object {

        // Builds a new event with the SHOW action, sets its source parameter to the enum's string
        // value, and then reports it; for example, AUTO sends "5".
        fun report(source: PopupSource) {
            RepeatedRechargeDrawStatEvent(CommonEventValue.Action.SHOW).also {
                it.source.withValue(source.value)
            }.report()
        }
    }

    enum class PopupSource(override val value: String, val desc: String) : EventValue {
        MESSAGE_ENTRANCE("1", "消息页入口"),
        ROOM_RIGHT_BOTTOM("2", "房间右下角"),
        MY_TAB("3", "个人主页"),
        RECHARGE_SUCCESS("4", "首充成功弹窗"),
        AUTO("5", "自动展示")
    }
}
