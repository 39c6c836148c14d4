/*
 * Builds a report event named "media_channel" for joining and leaving media channels; the action
 * can be any EventValue, such as an Action entry, and each ParamSetter field names one parameter
 * key.
 */
package com.lanlatix.frame.media.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * 加入、退出媒体频道的数据统计
 */
class MediaChannelStatEvent(override val action: EventValue) : BaseReportEvent("media_channel") {
    val step = ParamSetter("step")
    val result = ParamSetter("result")
    val channel = ParamSetter("channel")
    val retry = ParamSetter("retry")
    val costTime = ParamSetter("cost_time")

    enum class Action(override val value: String, val desc: String) : EventValue {
        JOIN("join", "加入媒体频道"),
        LEAVE("leave", "退出媒体频道");
    }

    enum class STEP(override val value: String, val desc: String) : EventValue {
        START("start", "开始"),
        END("end", "结束");
    }
}
