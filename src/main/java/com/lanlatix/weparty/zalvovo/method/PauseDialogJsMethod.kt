/*
 * Lets the page pause the shared dialog display manager through PauseDialogManager; the call's
 * data is ignored and no reply is sent.
 */
package com.lanlatix.weparty.zalvovo.method

import app.effect.callback.JsCallback
import com.lanlatix.weparty.commonui.dialogchain.DialogShowManager
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod

class PauseDialogJsMethod : JSBridgeMethod<Any, Any> {
    override val methodName = "PauseDialogManager"

    override fun handle(data: Any, callback: JsCallback<Any>?) {
        DialogShowManager.pause()
    }
}
