package com.lanlatix.weparty.webview.loader

import com.lanlatix.frame.util.UrlUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Counts page load errors per host of [hosts]; once a host reaches [ERROR_THRESHOLD] errors the
 * resource loader sends its requests through OkHttp instead of the WebView.
 */
object WebResourceErrorTracker {

    private const val ERROR_THRESHOLD = 3

    @Volatile
    var hosts: Collection<String> = emptySet()

    private val errorCounts = ConcurrentHashMap<String, Int>()

    fun track(url: String?, description: String?) {
        val host = UrlUtil.getHost(url ?: return)
        if (host.isNullOrEmpty() || host !in hosts) return
        errorCounts.merge(host, 1, Int::plus)
    }

    fun isDomainErrorThresholdReached(url: String): Boolean {
        val host = UrlUtil.getHost(url) ?: return false
        return (errorCounts[host] ?: 0) >= ERROR_THRESHOLD
    }
}
