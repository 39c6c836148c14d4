/*
 * Reports a statistics event from JS: each StatRequest becomes a StatEvent that carries the
 * request's events map as extras and is reported at once, and then the callback receives an empty
 * success.
 */
package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.effect.callback.JsCallback

class StatMethod : JSBridgeMethod<StatRequest, Any> {

    override val methodName: String = "stat"

    override fun handle(data: StatRequest, callback: JsCallback<Any>?) {
        val event = StatEvent(data, data.eventId)
        event.putExtras(data.events)
        event.reportNow()
        callback?.onSuccess(Any())
    }

    /**
     * The action value is taken from the events entry under the key action, or is an empty string
     * when that key is absent.
     */
    class StatEvent(req: StatRequest, eventId: String) : BaseReportEvent(eventId) {
        override val action = StatActionValue(req)

        class StatActionValue(req: StatRequest) : EventValue {
            override val value: String = req.events["action"] ?: ""
            val prefix: String = ""
        }
    }
}
