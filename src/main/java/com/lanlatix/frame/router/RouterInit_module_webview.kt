package com.lanlatix.frame.router

import com.lanlatix.weparty.webview.WebViewActivity
import com.lanlatix.weparty.webview.WebViewDialogFragment

class RouterInit_module_webview : IRouterInit {
    override val routes: Map<String, Class<*>> = hashMapOf(
        "/web/full_screen" to WebViewActivity::class.java,
        "/web/half_screen" to WebViewDialogFragment::class.java,
    )
}
