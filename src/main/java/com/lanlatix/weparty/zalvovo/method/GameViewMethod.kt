/*
 * Handles the JS call onGetGameView by asking the listener for the game view asynchronously and
 * passing the result back to the JS callback.
 */
package com.lanlatix.weparty.zalvovo.method

import app.cocos.data.CocosWindowViewData
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.game.bridge.GameBridgeListener
import app.effect.callback.JsCallback

class GameViewMethod(private val gameViewManager: GameBridgeListener?, private val onGameInit:() ->Unit) : JSBridgeMethod<Any, CocosWindowViewData> {
    override val methodName = "onGetGameView"

    override fun handle(data: Any, callback: JsCallback<CocosWindowViewData>?) {
        gameViewManager?.onGetGameView(object : GameCallback<CocosWindowViewData> {
            // Every failure code becomes a single CLIENT_ERROR, so the numeric code never reaches
            // JS.
            override fun onFailed(code: Int) {
                callback?.onJsError(JSResponse.JSError.CLIENT_ERROR)
            }

            override fun onSuccess(data: CocosWindowViewData) {
                callback?.onSuccess(data)
                // onGameInit runs only on success, after the view data has been sent to JS; with a
                // null listener nothing runs and no reply is sent.
                onGameInit()
            }
        })
    }
}
