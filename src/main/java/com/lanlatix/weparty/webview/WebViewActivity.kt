package com.lanlatix.weparty.webview

import com.lanlatix.weparty.commonui.BaseActivity

/** `/web/full_screen`: the page of the `extra_url` its caller puts, on the whole screen. */
class WebViewActivity : BaseActivity() {

    var webView: AppWebView? = null
        private set

    override fun onPrepareViews() {
        val page = AppWebView(this)
        page.webViewCallback = WebPageScreen(this, { this }, { finish() })
        setContentView(page)
        webView = page
        page.loadPage(intent.getStringExtra("extra_url").orEmpty())
    }

    override fun onDestroy() {
        webView?.reset()
        webView = null
        super.onDestroy()
    }
}
