/*
 * WebViewClient that forwards page and error events to the host's webViewCallback only while the
 * host reports itself active, and records each page load as a statistics event. onPageStarted
 * creates currentEvent and stamps pageStartTime, and the load is later reported and cleared by
 * onPageFinished or onPageBack; reportError marks it failed. URLs without an http prefix go to the
 * deep-link handler or an external intent. Resource requests go first to webResourceLoader.
 */
package com.lanlatix.weparty.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.SystemClock
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.im.log.Logger
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.UrlUtil
import com.lanlatix.weparty.util.DeepLinkHandler
import com.lanlatix.weparty.webview.loader.ResourceRequest
import com.lanlatix.weparty.webview.loader.WebResourceErrorTracker
import com.lanlatix.weparty.webview.loader.webResourceLoader
import com.lanlatix.weparty.webview.stat.WebViewStatEvent
import com.lanlatix.weparty.webview.util.SSLErrorHandleUtil

open class CommonWebViewClient(val webView: WebViewHost) : WebViewClient() {

    companion object {
        /**
         * Companion state, so it holds the last URL started by any instance; it is updated even
         * while the host is inactive.
         */
        var lastPageUrl: String = ""
            private set
    }

    /**
     * elapsedRealtime taken in onPageStarted, used to compute the duration in onPageFinished and
     * onPageBack.
     */
    private var pageStartTime: Long = 0
    /**
     * Non-null only from an onPageStarted with an active host until onPageFinished or onPageBack
     * clears it.
     */
    private var currentEvent: WebViewStatEvent? = null
    /**
     * Read each time an event is reported, so a change affects every later report, including one
     * for a load already in progress.
     */
    var reportEnabled: Boolean = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger.i("tag_web_view_load_flow", "page load start, url:$url")
        url?.let { lastPageUrl = it }
        if (webView.webViewCallback?.isHostActive() == true) {
            pageStartTime = SystemClock.elapsedRealtime()
            // Result starts as SUCCESS; reportError overwrites it with FAILED if an error arrives
            // before the load ends.
            currentEvent = WebViewStatEvent(WebViewStatEvent.Action.LOAD).also {
                it.page.setValue(url)
                it.result.setValue(CommonEventValue.Result.SUCCESS)
                it.ua.setValue(webView.webView.settings.userAgentString)
                it.op.setValue(reportEnabled)
            }
            webView.webViewCallback?.onPageStarted(url, favicon)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // If the host is inactive here, currentEvent stays set and the load is not timed; a later
        // onPageBack or error report still uses it.
        if (webView.webViewCallback?.isHostActive() == true) {
            Logger.i("tag_web_view_load_flow", "page load finished, url:$url")
            currentEvent?.also {
                // Example: start at 10,000 ms elapsed and finish at 12,350 ms gives a duration of
                // 2,350 ms.
                it.duration.setValue(SystemClock.elapsedRealtime() - pageStartTime)
                it.op.setValue(reportEnabled)
                it.reportNow()
            }
            currentEvent = null
            webView.webViewCallback?.onPageFinished(url)
        }
    }


    /**
     * Runs only on API 23+, where the legacy overload below returns early, so each error is
     * handled once.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        e: WebResourceError?
    ) {
        super.onReceivedError(view, request, e)
        val url = request?.url?.toString()
        // A missing error object yields code 0 and a null description.
        val errorCode = e?.errorCode ?: 0
        val description = e?.description?.toString()
        // Only sub-resource failures are tracked; a null request makes the comparison false and
        // skips tracking.
        if (request?.isForMainFrame == false && url != null) {
            WebResourceErrorTracker.track(url, description)
        }
        // The host hears only about failures of the URL it loaded, compared after normalization;
        // failures of other resources are still reported through reportError.
        if (webView.webViewCallback?.isHostActive() == true && isLoadUrl(url)) {
            webView.webViewCallback?.onReceivedError(url, errorCode, description)
        }
        reportError(view?.url ?: "", url ?: "", errorCode, description ?: "")
        Logger.e("tag_web_view", "onReceivedError, webUrl:${view?.url}, failingUrl:$url, errorCode:$errorCode, description:$description")
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //M以上使用onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            return
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (webView.webViewCallback?.isHostActive() == true && isLoadUrl(failingUrl)) {
            webView.webViewCallback?.onReceivedError(failingUrl, errorCode, description)
        }
        reportError(view?.url ?: "", failingUrl ?: "", errorCode, description ?: "")
        Logger.e("tag_web_view", "onReceivedError, webUrl: ${view?.url}, failingUrl:$failingUrl, errorCode:$errorCode, description:$description")
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null url makes this comparison false and falls to the else branch. A non-http URL
        // (https also starts with "http") is tried as a deep link and then as an ACTION_VIEW
        // intent. Any exception is swallowed, and true is always returned, so the WebView never
        // loads such URLs itself.
        if (url?.startsWith("http") == false) {
            var isSuccess = false
            try {
                isSuccess = DeepLinkHandler.handleDeepLink(url)
                if (isSuccess) return true
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                AppUtil.topActivity?.startActivity(intent)
            } catch (e: Exception) {
            }
            return true
        } else {
            // Allowed http URLs are reloaded through the host and consumed; all others fall to the
            // default WebViewClient behaviour.
            if (url != null && webView.isJsBridgeAllowed(url)) {
                webView.loadUrl(url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        var isRedirect = false
        // WebResourceRequest.isRedirect exists only from API 24; earlier versions always pass
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isRedirect = request.isRedirect
        }
        val response = webResourceLoader.shouldInterceptRequest(
            ResourceRequest(
                url = request.url.toString(),
                method = request.method,
                headers = request.requestHeaders,
                isForMainFrame = request.isForMainFrame,
                isRedirect = isRedirect
            )
        )
        // A null from the loader lets the WebView fetch the resource normally.
        return response ?: super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        // The dialog appears only for an active host whose top activity is a FragmentActivity. Its
        // first action cancels the handler; the second delegates to super and then to the host
        // callback. Otherwise this method leaves the handler untouched.
        if (webView.webViewCallback?.isHostActive() == true) {
            (AppUtil.topActivity as? FragmentActivity)?.supportFragmentManager?.apply {
                val dialog = SSLErrorHandleUtil.createSSLErrorHandleDialog(
                    view?.url,
                    { handler?.cancel(); true }
                ) {
                    super.onReceivedSslError(view, handler, e)
                    webView.webViewCallback?.onReceivedSslError(handler, e)
                    true
                }
                dialog?.show(this)
            }
        }
        // Every SSL error is reported under the fixed code -100 with the SslError's string form,
        // whatever happens with the dialog.
        reportError(webView.url ?: "", e?.url ?: "", -100, e.toString())
        Logger.e("tag_web_view", "onReceivedSslError, url:${webView.url}, error:$e")
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // From API 26 the loss is logged, passed to the host and reported, and returning true
        // tells WebView the app handled it; earlier versions use the default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.e("tag_web_view", "onRenderProcessGone, webUrl:${view.url}, didCrash:${detail?.didCrash()}, rendererPriorityAtExit:${detail?.rendererPriorityAtExit()}")
            if (webView.webViewCallback?.isHostActive() == true) {
                webView.webViewCallback?.onRenderProcessGone(detail?.didCrash() ?: false)
            }
            WebViewStatEvent(WebViewStatEvent.Action.RENDER_ERROR).also {
                it.webUrl.setValue(webView.url)
                // A null detail counts as NORMAL, and its priority value is reported as null.
                it.intKey1.setValue(
                    if (detail?.didCrash() == true) WebViewStatEvent.RenderError.CRASH else WebViewStatEvent.RenderError.NORMAL
                )
                it.intKey2.setValue(detail?.rendererPriorityAtExit())
                it.op.setValue(reportEnabled)
                it.reportNow()
            }
            return true
        } else return super.onRenderProcessGone(view, detail)
    }

    /**
     * True only when both URLs are non-empty and equal after UrlUtil.normalizeUrl.
     */
    private fun isLoadUrl(url: String?): Boolean {
        return !url.isNullOrEmpty() && !webView.loadUrl.isNullOrEmpty() &&
                UrlUtil.normalizeUrl(url) == UrlUtil.normalizeUrl(webView.loadUrl ?: "")
    }

    /**
     * Sends up to two events: the in-flight load (if any) marked FAILED with the error, and a
     * standalone ERROR event. Both strip the query from the failing URL, and the standalone one
     * normalizes the page URL as its host.
     */
    private fun reportError(pageUrl: String, failingUrl: String, errorCode: Int, description: String) {
        currentEvent?.also {
            it.code.setValue(errorCode)
            it.error.setValue(description)
            it.uri.setValue(UrlUtil.stripQuery(failingUrl))
            it.result.setValue(CommonEventValue.Result.FAILED)
            it.op.setValue(reportEnabled)
            it.reportNow()
        }
        WebViewStatEvent(WebViewStatEvent.Action.ERROR).also {
            it.uri.setValue(UrlUtil.stripQuery(failingUrl))
            it.code.setValue(errorCode)
            it.error.setValue(description)
            it.host.setValue(UrlUtil.normalizeUrl(pageUrl))
            it.op.setValue(reportEnabled)
            it.reportNow()
        }
    }

    /**
     * Reports the in-flight load as CANCEL with its elapsed duration and clears it; if no load is
     * pending, it only logs. It does not check whether the host is active.
     */
    fun onPageBack(view: WebView, url: String?) {
        Logger.i("tag_web_view_load_flow", "page load back, url:$url")
        currentEvent?.also {
            it.duration.setValue(SystemClock.elapsedRealtime() - pageStartTime)
            it.result.setValue(CommonEventValue.Result.CANCEL)
            it.op.setValue(reportEnabled)
            it.reportNow()
        }
        currentEvent = null
    }
}
