/*
 * Handles the JS call ResumeDialogManager by resuming the shared DialogShowManager; the payload is
 * ignored and no reply is sent.
 */
package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.weparty.commonui.dialogchain.DialogShowManager
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.effect.callback.JsCallback

class ResumeDialogMethod : JSBridgeMethod<Any, Any> {
    override val methodName: String = "ResumeDialogManager"

    override fun handle(data: Any, callback: JsCallback<Any>?) {
        DialogShowManager.resume()
    }
}
