/*
 * Builds and sends one LOAD stat event per finished resource load, and cuts header maps down to
 * the cache-related names that stats keep. OkHttpResourceLoader calls reportLoad after a
 * successful load and passes itself in. Its filterResponseHeaders routes back to normalizeHeaders
 * here, which cleans both header maps before they become extras.
 */
package com.lanlatix.weparty.webview.loader

import com.lanlatix.weparty.webview.stat.WebViewStatEvent

internal object LoaderStats {
    internal fun reportLoad(
        interceptor: WebResourceInterceptor,
        loaderType: LoaderType,
        url: String,
        method: String,
        cacheType: WebCacheType,
        isRedirect: Boolean,
        responseCode: Int,
        protocol: String,
        reqHeaders: Map<String, String>,
        resHeaders: Map<String, String>,
        duration: Long
    ) {
        WebViewStatEvent(WebViewStatEvent.Action.LOAD).apply {
            uri.withValue(url)
            type.withValue(loaderType.type)
            this.method.withValue(method)
            code.withValue(responseCode)
            // The when is exhaustive over WebCacheType, so adding a value there stops this from
            // compiling until a branch is added here.
            cache.withValue(
                when (cacheType) {
                    WebCacheType.NO_LOCAL_CACHE -> WebViewStatEvent.Cache.NO_CACHE
                    WebCacheType.DIRECT_LOCAL_CACHE -> WebViewStatEvent.Cache.DIRECT_CACHE
                    WebCacheType.REDIRECT_LOCAL_CACHE -> WebViewStatEvent.Cache.REDIRECT_CACHE
                }
            )
            redirect.withValue(if (isRedirect) WebViewStatEvent.Redirect.TRUE else WebViewStatEvent.Redirect.FALSE)
            this.duration.withValue(duration)
            this.protocol.withValue(protocol)
            // Request and response headers go through the same response-header filter, and both
            // land in the extras.
            putExtras(interceptor.filterResponseHeaders(reqHeaders))
            putExtras(interceptor.filterResponseHeaders(resHeaders))
            reportNow()
        }
    }

    // keeps only the known header names, lowercased and with '-' turned into '_'
    internal fun normalizeHeaders(interceptor: WebResourceInterceptor, headers: Map<String, String>): Map<String, String> {
        val filtered = HashMap<String, String>()
        headers.forEach {
            // Lowercasing makes the match ignore case, so "Cache-Control" and "cache-control"
            // collapse into one key and the later entry in iteration order wins. If the list holds
            // "cache-control", the value is stored under "cache_control".
            val name = it.key.lowercase()
            if (WebResourceInterceptor.CacheHeaders.cacheHeaderNames.contains(name)) {
                filtered[name.replace("-", "_")] = it.value
            }
        }
        return filtered
    }
}
