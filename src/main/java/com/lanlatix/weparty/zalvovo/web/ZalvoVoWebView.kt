/*
 * Runs a Cocos web game inside a WebView and talks to it through a JavaScript bridge. Construction
 * calls initWebView, which applies the settings, creates the bridge under the name "cocos_bridge",
 * and then installs the page and chrome clients. Because the bridge is created during
 * construction, sendToJs can register methods on it at any time afterwards. Sound names passed to
 * injectJavascript are collected and released through the app's sound player when the view leaves
 * its window. releaseWebView blanks the page, detaches the view and destroys it.
 */
package com.lanlatix.weparty.zalvovo.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.createLazy
import com.lanlatix.weparty.App
import com.lanlatix.weparty.webview.CommonWebViewClient
import com.lanlatix.weparty.webview.WebViewChromeClient
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import com.talnero.easysdk.web.view.SPWebView
import jsbridge.JsBridgeApi
import app.im.log.Logger
import app.webview.WebViewHost as WebViewCallback

class ZalvoVoWebView : SPWebView, WebViewHost {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLoadUrl(): String? = null

    override var webViewCallback: WebViewCallback? = null

    override val webView: WebView
        get() = this

    /**
     * Assigned in initJsBridge from the init block, before any outside code can read it.
     */
    lateinit var jsBridge: CocosWebBridge

    var commonWebViewClient: CommonWebViewClient? = null

    var commonWebChromeClient: WebViewChromeClient? = null

    /**
     * A set, so a sound name reported more than once is released only once per detach.
     */
    private val soundNameSet by createLazy { mutableSetOf<String>() }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            defaultTextEncodingName = "utf-8"
            cacheMode = WebSettings.LOAD_DEFAULT
            // An HTTPS page may not load HTTP resources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // setWebContentsDebuggingEnabled is static, so in non-release builds it enables devtools
        // debugging for every WebView in the process.
        if (!AppBase.instance.isRelease()) {
            setWebContentsDebuggingEnabled(true)
        }
        settings.apply {
            builtInZoomControls = false
            setSupportZoom(false)
            //禁止密码明文保存
            saveFormData = false
            savePassword = false
            allowFileAccess = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // 支持window.open，可以打开多个页面
            settings.javaScriptCanOpenWindowsAutomatically = true
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun initJsBridge() {
        jsBridge = CocosWebBridge(this, "cocos_bridge")
        val interfaceName = jsBridge.getInterfaceName()
        Logger.i("tag_web_view", "initJSBridge, jsBridge:$jsBridge, interfaceName:$interfaceName")
        // The page's JavaScript reaches the bridge as a global object under this interface name.
        addJavascriptInterface(jsBridge, jsBridge.getInterfaceName())
        registerBridgeHandler(jsBridge)
    }

    private fun initWebChromeClient() {
        commonWebChromeClient = WebViewChromeClient(this).apply {
            webChromeClient = this
        }
    }

    private fun registerBridgeHandler(commonWebBridge: JsBridgeApi) {
    }

    private fun initWebViewClient() {
        commonWebViewClient = CommonWebViewClient(this).apply {
            webViewClient = this
        }
    }

    init {
        initWebView()
    }

    private fun initWebView() {
        initWebSettings()
        initJsBridge()
        initWebViewClient()
        initWebChromeClient()
    }

    fun releaseWebView() {
        try {
            // The current page is replaced with an empty document before the view is torn down.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            (parent as? ViewGroup)?.let { vg ->
                vg.removeView(this)
            }
            removeAllViewsInLayout()
            removeAllViews()
            webChromeClient = null
            // destroy comes last, after the view has left its parent, and the WebView must not be
            // used after this call.
            destroy()
        } catch (e: Exception) {
            Logger.e("tag_web_view", "release webview fail, for ${e.message}")
        }
    }

    /**
     * Returns false for every URL.
     */
    override fun isJsBridgeAllowed(url: String): Boolean {
        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each collected sound is released once the view is off screen.
        for (soundName in soundNameSet) {
            App.instance.soundPlayer.release(soundName)
        }
    }

    override fun injectJavascript(soundName: String) {
        // Only records the name, which is released in onDetachedFromWindow, and nothing is sent to
        // the page.
        soundNameSet.add(soundName)
    }

    fun sendToJs(method: JSBridgeMethod<*, *>) {
        // Adds the method to the bridge's registry.
        jsBridge.registerMethod(method)
    }
}
