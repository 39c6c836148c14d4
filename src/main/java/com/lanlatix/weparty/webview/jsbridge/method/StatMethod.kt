/*
 * Handles the "stat" bridge method by building a report event from the request's event_id and its
 * events map, then reporting it at once. The callback is not used.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import app.effect.callback.JsCallback
import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class StatMethod : JSBridgeMethod<StatReq, Any> {

    override val methodName: String = "stat"

    override fun handle(data: StatReq, callback: JsCallback<Any>?) {
        val event = StatEvent(data, data.eventId)
        // The whole events map goes in as extras, including any "action" entry that
        // StatEventAction also reads.
        event.putExtras(data.events)
        event.reportNow()
    }

    class StatEvent(data: StatReq, eventId: String) : BaseReportEvent(eventId) {
        override val action: StatEventAction = StatEventAction(data)

        class StatEventAction(data: StatReq) : EventValue {
            private val category: String = ""
            // The value comes from the "action" entry of events. For example, {"action":"click"}
            // gives "click", and a missing entry gives "".
            override val value: String = data.events["action"] ?: ""
        }
    }
}
