/*
 * Describes the web page container used by the bridge code. It exposes the hosting callback and
 * the WebView, loads URLs, runs script, and decides per URL whether the JS bridge may be used.
 */
package com.lanlatix.weparty.webview

import android.webkit.ValueCallback
import android.webkit.WebView
import app.webview.WebViewHost as WebViewCallback

interface WebViewHost : WebPageUrls {

    /**
     * 通过[webViewCallback]获取自己所依赖的 webViewCallback
     */
    val webViewCallback: WebViewCallback?

    /**
     * 返回 webView
     */
    val webView: WebView

    fun loadUrl(url: String)

    /**
     * 向 webview 中注入 jsCode
     */
    fun injectJavascript(jsCode: String)

    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?)

    fun isJsBridgeAllowed(url: String): Boolean

}
