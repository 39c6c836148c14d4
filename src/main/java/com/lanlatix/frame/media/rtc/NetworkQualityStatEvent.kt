/*
 * Defines a report event under the key "rtc_network_quality". It carries generic string and
 * integer keys plus channel and scene parameters, and its Action and Scene enums supply the
 * reported string values.
 */
package com.lanlatix.frame.media.rtc

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class NetworkQualityStatEvent(override val action: EventValue) : BaseReportEvent("rtc_network_quality") {

    val strKey1 = ParamSetter("str_key_1")
    val channel = ParamSetter("channel")
    val scene = ParamSetter("scene")
    val intKey1 = ParamSetter("int_key_1")
    val intKey2 = ParamSetter("int_key_2")


    /**
     * There is only one action, and its description ties it to changes in the local network
     * quality level.
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        QUALITY_CHANGE("quality_change", "本地网络质量等级变化")
    }

    /**
     * Scene implements EventValue so that its value string can be reported, and Kotlin allows the
     * trailing comma after OTHER.
     */
    enum class Scene(override val value: String, val desc: String) : EventValue {
        ROOM("room", "房间"),
        CALL_1V1("1v1_call", "1v1 通话"),
        CALL_GROUP("group_call", "群组通话"),
        OTHER("other", "其他"),
    }
}
