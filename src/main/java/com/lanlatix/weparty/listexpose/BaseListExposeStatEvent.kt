/*
 * Reports under the event name list_expose, and action always returns the single enum value
 * expose_list_item, which subclasses inherit.
 */
package com.lanlatix.weparty.listexpose

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * 列表Item曝光事件
 */
open class BaseListExposeStatEvent : BaseReportEvent("list_expose") {
    override val action: EventValue
        get() = Action.EXPOSE_LIST_ITEM

    enum class Action(override val value: String, val desc: String) : EventValue {
        EXPOSE_LIST_ITEM("expose_list_item", "列表Item曝光事件")
    }
}
