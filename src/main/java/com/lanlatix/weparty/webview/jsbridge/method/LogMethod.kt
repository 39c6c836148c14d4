/*
 * Handles the "log" bridge method by passing the request's tag and message to Logger. The callback
 * is never called.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import app.effect.callback.JsCallback
import app.im.log.Logger

class LogMethod : JSBridgeMethod<LogRes, Any> {

    override val methodName: String = "log"

    override fun handle(data: LogRes, callback: JsCallback<Any>?) {
        val tag = data.tag
        val content = data.msg
        // When xlog is false, the request is dropped and nothing is logged.
        if (data.xlog) {
            Logger.log(tag, content)
        }
    }
}
