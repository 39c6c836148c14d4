package com.lanlatix.weparty.module.webview

import androidx.lifecycle.ssSs5SsS_2

interface WebViewModelProvider {

    /**
     * Both the url and the result may be null, so callers must handle both.
     */
    fun createViewModel(url: String?): ssSs5SsS_2?
}
