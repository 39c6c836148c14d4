/*
 * Answers the page's isFeatureSupported query. A blank name is rejected with a data-type error.
 * Any other name is looked up through AppFeature.fromFeatureName, and the response always echoes
 * the name back.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import app.effect.callback.JsCallback
import com.lanlatix.weparty.feature.AppFeature
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.im.log.Logger

/**
 * 功能支持检查 JS-Native 方法
 *
 * 用于检查客户端是否支持指定功能。
 *
 * ## 支持的功能
 * 参见 [AppFeature]
 *
 * ## 实现要点
 * - 返回指定功能是否支持，未知功能返回 false
 * - 返回当前检查的 featureName
 */
class IsFeatureSupportedJSNativeMethod : JSBridgeMethod<IsFeatureSupportedReq, IsFeatureSupportedRes> {
    override val methodName: String = "isFeatureSupported"

    override fun handle(data: IsFeatureSupportedReq, callback: JsCallback<IsFeatureSupportedRes>?) {
        // isBlank also catches names made only of whitespace, and the early return stops onSuccess
        // from being sent after the error.
        if (data.featureName.isBlank()) {
            Logger.warn(TAG, "featureName is blank")
            callback?.onJsError(JSResponse.JSError.CLIENT_HANDLE_REQUEST_DATA_TYPE_ERROR)
            return
        }

        // A null result means the name matches no AppFeature; for example, a made-up name gets
        // isSupported false with that same name echoed back.
        val feature = AppFeature.fromFeatureName(data.featureName)
        if (feature == null) {
            // 未知的功能名称
            Logger.info(TAG, "Unknown feature: ${data.featureName}, returning false")
            callback?.onSuccess(
                IsFeatureSupportedRes(
                    isSupported = false,
                    featureName = data.featureName,
                )
            )
            return
        }

        // 已知功能均视为支持
        callback?.onSuccess(
            IsFeatureSupportedRes(
                isSupported = true,
                featureName = data.featureName,
            )
        )
    }

    companion object {
        private const val TAG = "IsFeatureSupportedJSNativeMethod"
    }
}
