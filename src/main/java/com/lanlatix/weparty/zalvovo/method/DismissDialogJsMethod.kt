package com.lanlatix.weparty.zalvovo.method

import app.cocos.data.DialogIdData
import app.effect.callback.JsCallback
import app.game.bridge.GameBridgeListener
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod

class DismissDialogJsMethod(private val listener: GameBridgeListener?) : JSBridgeMethod<DialogIdData, Any> {
    override val methodName = "dismissDialog"

    override fun handle(data: DialogIdData, callback: JsCallback<Any>?) {
        // Dismissing a dialog is passed on as onDismissDialog with its dialogId; no callback is sent.
        listener?.onDismissDialog(data.dialogId)
    }
}
