/*
 * Route handler that, at the end of its request chain, shows the request intent's "text" extra as
 * a toast.
 */
package com.lanlatix.weparty.commonui.toast.util

import app.family.handler.ChainedRequestHandler
import app.route.builder.RouteBuilder
import app.toast2.ToastUtils

class ToastUriHandler : ChainedRequestHandler() {

    override fun onChainEnd(request: RouteBuilder) {
        val text = request.intent.getStringExtra("text")
        // A missing or empty extra shows nothing.
        if (!text.isNullOrEmpty()) {
            ToastUtils.showToast(text)
        }
    }
}
