/*
 * Declares the hook a WebView client calls for each resource request, where a null response lets
 * WebView load the resource itself. It also gives a default header filter that strips
 * cache-related headers regardless of case.
 */
package com.lanlatix.weparty.webview.loader

import android.webkit.WebResourceResponse

/**
 * Web资源拦截器
 */
interface WebResourceInterceptor {

    /**
     * 拦截网络请求
     * @param request 资源请求信息
     * @return 响应对象，返回null表示不拦截
     */
    fun shouldInterceptRequest(request: ResourceRequest): WebResourceResponse?

    /**
     * 过滤响应头
     * @param headers 原始响应头
     * @return 过滤后的响应头
     */
    fun filterResponseHeaders(headers: Map<String, String>): Map<String, String> {
        // Keys are lowercased before the lookup and the set holds only lowercase names, so
        // "Cache-Control" and "ETag" are dropped while "Content-Type" is kept.
        return headers.filterKeys { it.lowercase() !in CacheHeaders.cacheHeaderNames }
    }

    /**
     * 缓存相关HTTP头字段
     */
    object CacheHeaders {
        val cacheHeaderNames = setOf(
            "pragme",
            "cache-control",
            "expires",
            "last-modified",
            "if-modified-since",
            "date",
            "etag",
            "if-none-match",
            "x-swift-cachetime",
            "x-swift-savetime",
            "x-cache",
            "via",
            "age"
        )
    }
}
