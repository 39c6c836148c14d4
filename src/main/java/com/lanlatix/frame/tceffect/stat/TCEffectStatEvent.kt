/*
 * Defines a report event passed "tc_effect" by its base class, with the caller choosing the action
 * and two parameters for code and error.
 */
package com.lanlatix.frame.tceffect.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * 视效相关埋点事件
 */
class TCEffectStatEvent(override val action: EventValue): BaseReportEvent("tc_effect") {
    /**
     * 错误码
     */
    val codeParam = ParamSetter("code")

    /**
     * 错误描述
     */
    val errorParam = ParamSetter("error")


    /**
     * The enum has the single action INIT; desc is a readable label beside value.
     */
    enum class Action(override val value: String, val desc: String): EventValue {
        INIT("init", "初始化")
    }
}
