/*
 * Shows a page through a WebView whose client first offers each request to the asset loaders of a
 * matched offline package and otherwise falls back to the common client. loadPage asks
 * loadUrlWithOfflinePackageMatch to load the url; when a package matches, that helper hands back
 * its loaders, which are stored for the interception step. WebPageScreen answers the page's host
 * calls from an owner's lifecycle, an activity supplier and a close action, and does nothing for
 * the rest.
 */
package com.lanlatix.weparty.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.webkit.WebViewAssetLoader
import app.webview.WebViewHost as WebViewCallback
import bridgedata.NativeMessage
import com.lanlatix.frame.cynerix.ext.loadUrlWithOfflinePackageMatch
import com.lanlatix.weparty.webview.constant.NavigationBarMode
import jsbridge.JsBridgeApi
import jsbridge.WebViewJsBridge

/**
 * The app's web page (`/web/full_screen`, `/web/half_screen`): the tree's JS bridge, and a page that an installed
 * offline-H5 package matches served from the package.
 */
class AppWebView(context: Context) : BaseWebView(context) {

    /**
     * Empty until a package matches, so every request then goes to the common client; when set,
     * the files loader is asked before the domain loader.
     */
    private var offlineLoaders: List<WebViewAssetLoader> = emptyList()
    /**
     * Read through the last lambda of loadPage as !released, so the match helper can tell whether
     * destroy has run.
     */
    private var released = false

    override fun createJsBridge(): JsBridgeApi = WebViewJsBridge(this, "WebViewJsBridge")

    override fun injectJavascript(jsCode: String) = evaluateJavascript(jsCode, null)

    override fun initWebViewClient() {
        val client = object : CommonWebViewClient(this@AppWebView) {
            // The first loader returning a response wins; a null from all of them passes the
            // request on.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                offlineLoaders.firstNotNullOfOrNull { it.shouldInterceptRequest(request.url) }
                    ?: super.shouldInterceptRequest(view, request)
        }
        // The same client is given to the base class and set as the WebView's client, so both
        // refer to one object.
        setCommonWebViewClient(client)
        webViewClient = client
    }

    /** Loads [url], from the installed offline package that matches it when there is one. */
    fun loadPage(url: String) {
        loadUrlWithOfflinePackageMatch(url, { loadUrl(it) }, { domain, files -> offlineLoaders = listOf(files, domain) }) { !released }
    }

    override fun destroy() {
        // Set before super.destroy, so the check passed in loadPage already reads false while the
        // view is torn down.
        released = true
        super.destroy()
    }
}

/** The screen an [AppWebView] sits in, as the page's clients see it: [owner]'s lifecycle, its activity and [close]. */
open class WebPageScreen(
    private val owner: LifecycleOwner,
    private val activity: () -> Activity?,
    private val close: () -> Unit
) : WebViewCallback {
    override fun setTitle(title: String?) {}
    /**
     * Active in every lifecycle state except DESTROYED.
     */
    override fun isHostActive() = owner.lifecycle.currentState != Lifecycle.State.DESTROYED
    override fun getLifeCycleOwner() = owner
    override fun getActivity() = activity()
    override fun setImmersionMode() {}
    override fun <T> notifyNativeMessage(nativeMessage: NativeMessage<T>) {}
    override fun url(): String? = null
    override fun setNavigationBarMode(mode: NavigationBarMode) {}
    override fun onPageStarted(url: String?, favicon: Bitmap?) {}
    override fun onPageFinished(url: String?) {}
    override fun closeWebView() = close()
    override fun onReceivedError(url: String?, errorCode: Int, description: String?) {}
    override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {}
    override fun onProgressChanged(progress: Int) {}
}
