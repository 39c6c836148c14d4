/*
 * Routes each intercepted request by the loader type of the shared companion config. OKHTTP always
 * goes to one lazily built OkHttpResourceLoader. NORMAL returns null so WebView loads the request
 * itself, unless WebResourceErrorTracker reports that the URL's domain has passed its error
 * threshold; then OkHttp takes over.
 */
package com.lanlatix.weparty.webview.loader

import android.webkit.WebResourceResponse
import app.im.log.logw

/**
 * 包含加载器、限流机制
 */
class WebResourceLoader : WebResourceInterceptor {

    /**
     * Built on first use with the config current at that moment. Replacing config later changes
     * which branch is taken, but not this instance.
     */
    private val okHttpResourceLoader: OkHttpResourceLoader by lazy {
        OkHttpResourceLoader(config)
    }

    override fun shouldInterceptRequest(request: ResourceRequest): WebResourceResponse? {
        val url = request.url

        // 检查域限流（针对OkHttp加载器的优化）
        val isDomainLimited = WebResourceErrorTracker.isDomainErrorThresholdReached(url)

        // 根据配置选择加载器类型
        return when (config.getLoaderType()) {
            LoaderType.NORMAL -> {
                // 原生加载器，但如果域限流，则自动降级到OkHttp
                if (isDomainLimited) {
                    logw("tag_web_view_res_load", "normal load, domain error threshold reached, use OkHttp fallback, url:$url")
                    okHttpResourceLoader.shouldInterceptRequest(request)
                } else {
                    null // WebView默认处理
                }
            }

            LoaderType.OKHTTP -> {
                // 使用OkHttp加载器
                okHttpResourceLoader.shouldInterceptRequest(request)
            }
        }
    }

    companion object {
        var config: ResourceLoaderConfig = DefaultLoaderConfig()

    }

}
