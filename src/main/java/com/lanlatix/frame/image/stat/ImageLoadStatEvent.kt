/*
 * Defines the "image_load" report event, whose action the caller supplies (FAILURE is the only
 * defined value), and named parameter setters for details such as host, error and duration.
 */
package com.lanlatix.frame.image.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class ImageLoadStatEvent(override val action: EventValue) : BaseReportEvent("image_load") {
    /**
     * Only value overrides EventValue; desc is a separate human-readable label.
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        FAILURE("failure", "图片加载失败")
    }

    val uri = ParamSetter("uri")
    val host = ParamSetter("host")
    val error = ParamSetter("error")
    val cfRay = ParamSetter("cf_ray")
    val cfTraceUrl = ParamSetter("cf_trace_url")
    val duration = ParamSetter("duration")
}
