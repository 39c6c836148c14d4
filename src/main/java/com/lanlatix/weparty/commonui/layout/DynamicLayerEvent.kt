/*
 * Report event sent under the id dynamic_layer, with error and message parameters; the action
 * given at construction is exposed as action.
 */
package com.lanlatix.weparty.commonui.layout

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class DynamicLayerEvent(
    action: EventValue,
) : BaseReportEvent(
    eventId = "dynamic_layer"
) {

    val error = ParamSetter("error")
    val message = ParamSetter("message")

    enum class Action(override val value: String, val desc: String) : EventValue {
        ADD_VIEW("addView", "添加View")
    }

    override val action = action

}
