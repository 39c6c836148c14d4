/*
 * Passes a game operation message's payload on to the bridge listener, then confirms to the game.
 */
package com.lanlatix.weparty.zalvovo.method

import app.cocos.data.GameToNativeMessage
import app.effect.callback.JsCallback
import app.game.bridge.GameBridgeListener
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod

class OnGameOpJsMethod(private val listener: GameBridgeListener?) : JSBridgeMethod<GameToNativeMessage, Any> {
    override val methodName = "onGameOp"

    override fun handle(data: GameToNativeMessage, callback: JsCallback<Any>?) {
        // A null payload returns early, so neither the listener nor the callback is called.
        val opData = data.data ?: return
        listener?.onNativeOp(opData)
        callback?.onSuccess(Any())
    }
}
