/*
 * A WebViewClient for SP SDK pages that layers the app's resource loader and CommonWebViewClient
 * delegate over the SDK base client. Resource requests try the SDK first and then the shared
 * webResourceLoader. Page and error callbacks run the base class, then the delegate. SSL errors go
 * through a confirm dialog, and render-process loss and URL overrides prefer the delegate's
 * answer.
 */
package com.lanlatix.weparty.webview.payermax

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.webview.CommonWebViewClient
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.webview.loader.ResourceRequest
import com.lanlatix.weparty.webview.loader.webResourceLoader
import com.lanlatix.weparty.webview.util.SSLErrorHandleUtil
import com.talnero.easysdk.web.view.SPBaseWebViewClient

class SpWebViewClient(
    activity: Activity,
    iWebView: WebViewHost,
    private val delegate: CommonWebViewClient?
) : SPBaseWebViewClient(activity, iWebView.webView) {
    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        delegate?.onPageStarted(view, url, favicon)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // The SDK base class gets the first chance. Only a null from it sends the request, copied
        // into a ResourceRequest, to webResourceLoader; with the default OKHTTP config, that
        // passes it to the OkHttp loader.
        return super@SpWebViewClient.shouldInterceptRequest(view, request)
            ?: webResourceLoader.shouldInterceptRequest(
                ResourceRequest(
                    request.url.toString(),
                    request.method,
                    request.requestHeaders,
                    request.isForMainFrame,
                    //重定向针对出现了302跳转
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // isRedirect needs API 24 (N), so on older devices every request is
                        // reported as not a redirect.
                        request.isRedirect
                    } else {
                        false
                    }
                )
            )
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        delegate?.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        delegate?.onReceivedError(view, errorCode, description, failingUrl)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        delegate?.onReceivedError(view, request, error)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Needs a FragmentActivity on top to host the dialog. Without one it returns before the
        // dialog or the handler is touched.
        val fragmentManager = (AppUtil.getTopActivity() as? FragmentActivity)?.supportFragmentManager ?: return
        // OK lets the load proceed past the certificate error. Cancel runs the base class and
        // delegate handling and returns false to the dialog helper. show is skipped when the
        // helper returns null.
        SSLErrorHandleUtil.createSSLErrorHandleDialog(view?.url, { // ok
            handler?.proceed()
        }) { // cancel
            super.onReceivedSslError(view, handler, error)
            delegate?.onReceivedSslError(view, handler, error)
            false
        }?.show(fragmentManager)
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
        // The delegate's answer is used when it is non-null, and the base class answers otherwise;
        // shouldOverrideUrlLoading uses the same pattern.
        return delegate?.onRenderProcessGone(view, detail) ?: super.onRenderProcessGone(view, detail)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return delegate?.shouldOverrideUrlLoading(view, url) ?: super.shouldOverrideUrlLoading(view, url)
    }
}
