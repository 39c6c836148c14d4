package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.effect.callback.JsCallback

/**
 * Handles "log" calls. The callback is never invoked, so the game gets no reply.
 */
class LogMethod : JSBridgeMethod<CocosLog, Any> {
    override val methodName = "log"

    override fun handle(data: CocosLog, callback: JsCallback<Any>?) {
        // Log messages from the game are accepted but not processed.
    }
}
