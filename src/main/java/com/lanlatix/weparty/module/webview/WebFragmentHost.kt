/*
 * Operations a web fragment offers its host: its BaseWebView, which may be null, a transparent
 * background, and placement into a FragmentManager container.
 */
package com.lanlatix.weparty.module.webview

import androidx.fragment.app.FragmentManager
import com.lanlatix.weparty.webview.BaseWebView

interface WebFragmentHost {

    fun getWebView(): BaseWebView?

    fun setTransparentBg()

    fun replaceAndShow(fragmentManager: FragmentManager, containerId: Int, tag: String)
}
