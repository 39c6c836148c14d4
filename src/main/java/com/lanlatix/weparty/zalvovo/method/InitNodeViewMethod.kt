/*
 * Handles the JS call onInitNodeView by passing its typed payload to the listener; no reply is
 * ever sent, and a null listener makes the call do nothing.
 */
package com.lanlatix.weparty.zalvovo.method

import app.cocos.data.InitNodeViewData
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.game.bridge.GameBridgeListener
import app.effect.callback.JsCallback

class InitNodeViewMethod(private val gameViewManager: GameBridgeListener?) : JSBridgeMethod<InitNodeViewData, Any> {
    override val methodName = "onInitNodeView"

    override fun handle(data: InitNodeViewData, callback: JsCallback<Any>?) {
        gameViewManager?.onInitNodeView(data)
    }
}
