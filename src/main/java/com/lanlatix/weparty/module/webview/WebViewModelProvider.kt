/*
 * Lets a component supply a ViewModel for a URL that may be null, or null when it has none.
 */
package com.lanlatix.weparty.module.webview

import androidx.lifecycle.ViewModel

interface WebViewModelProvider {

    fun createViewModel(url: String?): ViewModel?
}
