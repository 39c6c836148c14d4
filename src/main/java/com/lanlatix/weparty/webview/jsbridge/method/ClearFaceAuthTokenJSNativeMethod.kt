/*
 * Handles the page's clearFaceAuthToken call: it maps the request's scene string to a
 * CertificationScene, clears the token stored for that scene, then reports success with an empty
 * object.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import app.effect.callback.JsCallback
import com.lanlatix.weparty.module.certification.CertificationLocalService
import com.lanlatix.weparty.module.certification.CertificationScene

class ClearFaceAuthTokenJSNativeMethod: JSBridgeMethod<ClearFaceAuthTokenReq, Any> {
    override val methodName: String = "clearFaceAuthToken"

    override fun handle(data: ClearFaceAuthTokenReq, callback: JsCallback<Any>?) {
        CertificationLocalService.clearToken(CertificationScene.fromScene(data.scene))
        callback?.onSuccess(Any())
    }
}
