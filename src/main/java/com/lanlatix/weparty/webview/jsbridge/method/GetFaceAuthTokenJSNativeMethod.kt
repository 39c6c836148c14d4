/*
 * Handles the page's getFaceAuthToken call: it maps the request's scene to a CertificationScene,
 * reads the token CertificationLocalService holds for it, and passes that token to the callback.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import app.effect.callback.JsCallback
import com.lanlatix.weparty.module.certification.CertificationLocalService
import com.lanlatix.weparty.module.certification.CertificationScene

class GetFaceAuthTokenJSNativeMethod: JSBridgeMethod<GetFaceAuthTokenReq, String> {
    override val methodName: String = "getFaceAuthToken"

    override fun handle(data: GetFaceAuthTokenReq, callback: JsCallback<String>?) {
        val token = CertificationLocalService.getToken(CertificationScene.fromScene(data.scene))
        callback?.onSuccess(token)
    }
}
