/*
 * Answers the JS call onGetAppEnv with an EnvInfo whose isDebug is the inverse of
 * AppBase.isRelease, so a release build reports false.
 */
package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.frame.base.AppBase
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.effect.callback.JsCallback

class GetAppEnvMethod : JSBridgeMethod<Any, EnvInfo> {
    override val methodName = "onGetAppEnv"

    override fun handle(data: Any, callback: JsCallback<EnvInfo>?) {
        callback?.onSuccess(EnvInfo(isDebug = !AppBase.isRelease))
    }
}
