package com.lanlatix.weparty.zalvovo.method

import app.effect.callback.JsCallback
import app.game.bridge.GameBridgeListener
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod

class OnGameRecoverFailJsMethod(private val listener: GameBridgeListener?) : JSBridgeMethod<GameRecoverFailData, Any> {
    override val methodName = "onGameRecoverFail"

    override fun handle(data: GameRecoverFailData, callback: JsCallback<Any>?) {
        // Forwarded through onGameRecoverFail; the game gets success even when no listener is
        // set.
        listener?.onGameRecoverFail(data)
        callback?.onSuccess(Any())
    }
}
