/*
 * Shows a URL through a given FragmentManager; WebViewDialogFragmentBuilder returns its dialog as
 * this type.
 */
package com.lanlatix.weparty.module.webview

import androidx.fragment.app.FragmentManager

interface WebUrlDisplay {
    fun showUrl(fragmentManager: FragmentManager, url: String)
}
