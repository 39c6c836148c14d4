/*
 * A chrome client for SP SDK pages that keeps the SDK base behaviour while the app's
 * WebViewChromeClient handles permissions, file choosing, progress and titles. The delegate may be
 * null; then each method falls back to the base class, or, for permissions, denies the request.
 */
package com.lanlatix.weparty.webview.payermax

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.lanlatix.weparty.webview.WebViewChromeClient
import com.talnero.easysdk.web.util.SPWebHelper
import com.talnero.easysdk.web.view.SPBaseChromeClient

class SpWebChromeClient(webHelper: SPWebHelper, private val delegate: WebViewChromeClient?) : SPBaseChromeClient(webHelper) {

    override fun onPermissionRequest(request: PermissionRequest?) {
        // As the app's other pages: a trusted host gets it at once, any other only once the user agrees.
        request?.let { delegate?.onPermissionRequest(it) ?: it.deny() }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // super runs only when the delegate call yields null, which includes the case of a null
        // delegate.
        return delegate?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun onProgressChanged(view: WebView?, progress: Int) {
        // The base class sees the progress before the delegate; onReceivedTitle keeps the same
        // order.
        super.onProgressChanged(view, progress)
        delegate?.onProgressChanged(view, progress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        delegate?.onReceivedTitle(view, title)
    }
}
