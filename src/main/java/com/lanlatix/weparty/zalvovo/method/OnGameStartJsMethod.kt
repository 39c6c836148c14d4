/*
 * Treats the game's onGameStart call as a reset signal to the bridge listener, ignoring its data
 * and sending no reply.
 */
package com.lanlatix.weparty.zalvovo.method

import app.effect.callback.JsCallback
import app.game.bridge.GameBridgeListener
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod

class OnGameStartJsMethod(private val listener: GameBridgeListener?) : JSBridgeMethod<Any, Any> {
    override val methodName = "onGameStart"

    override fun handle(data: Any, callback: JsCallback<Any>?) {
        listener?.onReset()
    }
}
