/*
 * Handles the page's onDeeplink call by first closing the current web view if the link asks for
 * it, then routing the deeplink from the top activity.
 */
package com.lanlatix.weparty.zalvovo.method

import android.net.Uri
import app.effect.callback.JsCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.UrlUtil
import com.lanlatix.weparty.util.UrlRouter
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod

class OnDeeplinkJsMethod(private val webView: WebViewHost) : JSBridgeMethod<DeeplinkData, Any> {
    override val methodName = "onDeeplink"

    override fun handle(data: DeeplinkData, callback: JsCallback<Any>?) {
        val deeplink = data.deeplink
        if (deeplink.isNotEmpty()) {
            val parseParams = UrlUtil.parseParams(Uri.parse(deeplink))
            // Only the exact string "true" closes the previous view; "TRUE", "1" or a missing
            // closePrev all give false.
            val closePrev = parseParams["closePrev"]?.toBooleanStrictOrNull() ?: false
            if (closePrev) {
                webView.webViewCallback?.closeWebView()
            }
        }
        // Routing runs even for an empty deeplink and is skipped when there is no top activity; no
        // callback is sent either way.
        AppUtil.getTopActivity()?.let { activity ->
            UrlRouter.handleUrl(activity, deeplink)
        }
    }
}
