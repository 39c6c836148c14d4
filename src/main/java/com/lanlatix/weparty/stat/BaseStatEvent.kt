/*
 * Base for tracking events built from an id alone: the id is passed up and re-exposed as eventId,
 * and action is fixed to the empty common value.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

/**
 * 埋点事件
 */
open class BaseStatEvent(eventId: String) : BaseReportEvent(eventId) {

    override val eventId: String = eventId

    override val action: EventValue
        get() = CommonEventValue.Action.EMPTY
}
