/*
 * Handles the JS call onGameEnd by calling onDestroy on the host, if there is one; the payload is
 * ignored and the callback is never answered.
 */
package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.game.bridge.GameBridgeListener
import app.effect.callback.JsCallback

class GameEndMethod(private val gameHost: GameBridgeListener?) : JSBridgeMethod<Any, Any> {
    override val methodName = "onGameEnd"

    override fun handle(data: Any, callback: JsCallback<Any>?) {
        gameHost?.onDestroy()
    }
}
