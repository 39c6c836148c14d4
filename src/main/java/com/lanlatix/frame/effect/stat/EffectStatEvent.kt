/*
 * Report event keyed "effect" whose action is any EventValue, such as the nested Action entries,
 * with four parameters declared as named ParamSetter fields.
 */
package com.lanlatix.frame.effect.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class EffectStatEvent(override val action: EventValue) : BaseReportEvent("effect") {

    val type = ParamSetter("type")
    val code = ParamSetter("code")
    val error = ParamSetter("error")
    val uri = ParamSetter("uri")

    enum class Action(override val value: String, val desc: String) : EventValue {
        INIT("init", "初始化"),
        PLAY("play", "播放"),
    }
}
