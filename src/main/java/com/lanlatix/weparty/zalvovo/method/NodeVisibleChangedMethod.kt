/*
 * Handles the page's "onNodeVisibleChanged" bridge call by passing its data to the game listener,
 * if one is set, and then answering the JavaScript callback.
 */
package com.lanlatix.weparty.zalvovo.method

import app.effect.callback.JsCallback
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.game.bridge.GameBridgeListener
import app.cocos.data.OnNodeVisibleChangedData

class NodeVisibleChangedMethod(
    private val listener: GameBridgeListener?
): JSBridgeMethod<OnNodeVisibleChangedData, Any> {

    override val methodName = "onNodeVisibleChanged"

    override fun handle(data: OnNodeVisibleChangedData, callback: JsCallback<Any>?) {
        listener?.onNodeVisibleChanged(data)
        // Success is reported whether or not a listener was set.
        callback?.onSuccess(Any())
    }
}
