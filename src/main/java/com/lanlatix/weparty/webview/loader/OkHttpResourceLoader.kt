/*
 * Serves resource requests through a lazily built OkHttp client with an optional disk cache, and
 * returns null for requests the WebView should load itself. shouldInterceptRequest skips POST,
 * untrusted and range requests and runs the call synchronously. It then wraps the body stream and
 * headers in a WebResourceResponse and works out which cache path was used from the network and
 * cache responses. Success stats go through LoaderStats, and only for hosts in the config's
 * allowed set. Any failure is logged and reported as an error event.
 */
package com.lanlatix.weparty.webview.loader

import android.os.SystemClock
import android.webkit.WebResourceResponse

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.UrlUtil
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.stat.WebViewStatEvent
import com.lanlatix.weparty.webview.util.getCharsetFromHeaders
import com.lanlatix.weparty.webview.util.getMimeFromResponse
import com.lanlatix.weparty.webview.util.getMimeTypeOfUrl
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.im.log.Logger

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

internal class OkHttpResourceLoader(val config: ResourceLoaderConfig) : WebResourceInterceptor {

    /**
     * The client is built on first use, so config values are read then and not at construction; a
     * write timeout of 0 means OkHttp applies none, and no cache is set when the path is null.
     */
    private val clientLazy = lazy {
        OkHttpClient.Builder().connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS).writeTimeout(0L, TimeUnit.MILLISECONDS).apply {
                config.getCachePath()?.let {
                    cache(Cache(File(it), config.getCacheSizeMb() * 1024))
                }
            }.build()
    }
    val okHttpClient by clientLazy

    override fun shouldInterceptRequest(request: ResourceRequest): WebResourceResponse? {
        val method = request.method
        // Returning null hands the request back to the caller's own loading.
        if (method == "POST") {
            return null
        }
        val url = request.url
        if (!JSBridgeManager.instance.isTrustedUrl(url)) {
            return null
        }
        // range requests are left to the WebView
        val hasRange = request.headers.entries.firstOrNull { it.key.equals("Range", true) }?.value != null
        if (hasRange) {
            return null
        }

        // Elapsed-realtime is monotonic; the measured duration ends once headers arrive, before
        // the WebView reads the body stream.
        val startTime = SystemClock.elapsedRealtime()
        var code: Int//响应状态码
        var protocol: Protocol? = null
        // 初始请求头
        var reqHeaders: Map<String, String> = emptyMap()
        // 初始响应头
        var respHeaders: Map<String, String> = emptyMap()
        var cacheType = WebCacheType.NO_LOCAL_CACHE
        // Declared outside the try so that a failure after the response is built still returns it.
        var webResResp: WebResourceResponse? = null
        // 发起请求
        try {
            val builder = Request.Builder().url(url)
            val requestHeaders = Headers.Builder().apply {
                request.headers.forEach {
                    add(it.key, it.value)
                }
            }
            // No body is ever attached; OkHttp rejects a null body for methods that need one, and
            // that throw lands in the catch below.
            builder.method(method, null).headers(requestHeaders.build())
            val httpResponse = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(builder.build()))
            //访问成功
            val originalResponseBody = httpResponse.body
            val originalResponseBodyMediaType = originalResponseBody?.contentType()
            // Only type/subtype is kept, so "text/html; charset=utf-8" becomes "text/html"; after
            // that come header-based and URL-based guesses.
            var responseMimeType = if (originalResponseBodyMediaType != null)
                "${originalResponseBodyMediaType.type}/${originalResponseBodyMediaType.subtype}"
            else
                null
            if (responseMimeType == null) {
                responseMimeType = getMimeFromResponse(httpResponse.headers)
            }
            if (responseMimeType == null) {
                responseMimeType = getMimeTypeOfUrl(url)
            }
            // Kotlin's toMap on OkHttp Headers keeps only the last value of a repeated name, such
            // as several Set-Cookie lines.
            respHeaders = httpResponse.headers.toMap()
            val respCoding = getCharsetFromHeaders(httpResponse.headers)
            // 构造返回结果
            webResResp = WebResourceResponse(responseMimeType, respCoding, originalResponseBody?.byteStream())
            webResResp.responseHeaders = respHeaders
            // WebResourceResponse rejects codes 300–399 and blank reason phrases, so 3xx keeps the
            // default status and a blank message becomes the code, e.g. "200".
            if (httpResponse.code !in 300..399) {
                webResResp.setStatusCodeAndReasonPhrase(httpResponse.code, httpResponse.message.ifBlank { httpResponse.code.toString() })
            }

            reqHeaders = httpResponse.request.headers.toMap()
            protocol = httpResponse.protocol
            code = httpResponse.code
            val networkResponse = httpResponse.networkResponse
            val cacheResponse = httpResponse.cacheResponse
            if (cacheResponse != null && networkResponse == null) {
                // 执行没有网络访问直接返回缓存
                cacheType = WebCacheType.DIRECT_LOCAL_CACHE
                reqHeaders = cacheResponse.request.headers.toMap()
                respHeaders = cacheResponse.headers.toMap()
                code = cacheResponse.code
                protocol = cacheResponse.protocol
            }
            // This runs after the cache-only branch, so a conditional request takes its values
            // from here. Example: a cached page revalidated by ETag yields httpResponse.code 200
            // but networkResponse.code 304, so 304 is reported as REDIRECT_LOCAL_CACHE.
            if (networkResponse != null) {
                // 执行有网络访问直接返回网络请求结果
                // 304表示网络访问获得的数据已缓存在本地,直接从本地缓存数据中进行读取即可
                reqHeaders = networkResponse.request.headers.toMap()
                respHeaders = networkResponse.headers.toMap()
                code = networkResponse.code
                protocol = networkResponse.protocol
                if (networkResponse.code == 304) {
                    cacheType = WebCacheType.REDIRECT_LOCAL_CACHE
                }
            }

            // Stat
            val duration = SystemClock.elapsedRealtime() - startTime
            if (AppBase.isDebug) {
                AppBase.logger.d("tag_web_view_res_load", "okhttp load, url:$url, method:$method, redirect:${request.isRedirect}, forMainFrame:${request.isForMainFrame}, requestHeaders:$reqHeaders, protocol:${httpResponse.protocol}, responseCode:$code, cacheType:${cacheType.cache}, responseHeaders:$respHeaders, duration:$duration")
            }
            // Hosts outside the allowed set still get the response but produce no stat event.
            if (!config.getAllowedHosts().contains(UrlUtil.getHost(url))) {
                return webResResp
            }
            reportLoad(LoaderType.OKHTTP, url, method, cacheType, request.isRedirect, code, protocol.toString(), reqHeaders, respHeaders, duration)
            return webResResp
        } catch (e: Throwable) {
            Logger.warn("tag_web_view_res_load", "okhttp load, url:$url, e:$e")
            WebViewStatEvent(WebViewStatEvent.Action.LOAD).apply {
                uri.withValue(url)
                type.withValue(LoaderType.OKHTTP.type)
                this.method.withValue(request.method)
                error.withValue(e.localizedMessage)
                putExtras(filterResponseHeaders(request.headers))
                reportNow()
            }
        }
        // Null unless the failure came after webResResp was built.
        return webResResp
    }

    fun reportLoad(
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
        // Passes itself so that LoaderStats can filter headers through this loader.
        LoaderStats.reportLoad(this, loaderType, url, method, cacheType, isRedirect, responseCode, protocol, reqHeaders, resHeaders, duration)
    }

    override fun filterResponseHeaders(headers: Map<String, String>): Map<String, String> {
        // Also used for request headers, not only response ones.
        return LoaderStats.normalizeHeaders(this, headers)
    }
}
