/*
 * Loads a page in a hidden WebView ahead of time so its resources are fetched and cached, then
 * destroys that WebView after a delay. preloadWebResources checks the device, picks the URL and
 * cleanup delay, and blocks overlapping preloads before launching a coroutine that builds the
 * WebView, starts a one-minute timeout and loads the page. Page events come back through
 * PreloadWebViewCallback. A finished page records its URL and schedules delayed cleanup. Matching
 * load errors, the timeout and closeWebView all end in cleanupPreloadWebView. Every path reads and
 * writes the one mutable PreloadState.
 */
package com.lanlatix.weparty.webview.manager

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import app.im.log.Logger
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.webview.CommonWebViewClient
import com.lanlatix.weparty.webview.WebViewChromeClient
import com.lanlatix.weparty.webview.WebViewHost
import com.lanlatix.weparty.webview.constant.NavigationBarMode
import com.lanlatix.weparty.webview.loader.ResourceRequest
import com.lanlatix.weparty.webview.loader.webResourceLoader
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import bridgedata.NativeMessage
import performance.memory.WeakDeviceDetector
import app.webview.WebViewHost as WebViewCallback

/**
 * WebView预加载管理器
 * 负责WebView的预加载、资源管理和生命周期控制
 */
object PreloadWebViewManager {

    /**
     * The WebView is held only through a WeakReference, so cleanup acts on it only if get() still
     * returns it. activePreloadCount is clamped at zero and only incremented while below 1.
     * cleanupDelayMs defaults to 300000 ms and is overwritten by each preloadWebResources call.
     */
    private data class PreloadState(
        var webView: WeakReference<WebView>? = null,
        var isPreloading: Boolean = false,
        var preloadJob: Job? = null,
        var timeoutJob: Job? = null,
        var cleanupJob: Job? = null,
        var activePreloadCount: Int = 0,
        var commonWebViewClient: CommonWebViewClient? = null,
        var commonWebChromeClient: WebViewChromeClient? = null,
        var cleanupDelayMs: Long = 5 * 60 * 1000L
    )

    private val state = PreloadState()
    /**
     * Entries are only ever added, so a URL stays marked as preloaded for the life of the process.
     */
    private val preloadedUrls = mutableSetOf<String>()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and its other jobs.
     */
    private val scope = CoroutineScope(Dispatcher.uiDispatcher + SupervisorJob())

    /**
     * Adapts the bare WebView to WebViewHost so CommonWebViewClient can drive it. The JS bridge is
     * always refused and script injection does nothing.
     */
    private class PreloadWebViewWrapper(
        webView: WebView,
        preloadUrl: String?
    ) : WebViewHost {
        override val webView: WebView = webView
        override val webViewCallback: WebViewCallback = PreloadWebViewCallback(webView, preloadUrl)

        override fun isJsBridgeAllowed(url: String): Boolean = false

        override fun injectJavascript(soundName: String) {}

        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            webView.evaluateJavascript(script, callback)
        }

        override fun getLoadUrl(): String? = webView.url

        override fun getOriginalUrl(): String? = webView.originalUrl

        override fun getUrl(): String? = webView.url

        override fun loadUrl(url: String) {
            webView.loadUrl(url)
        }
    }

    /**
     * No activity is available and UI calls are ignored. Any caller that asks for a LifecycleOwner
     * gets an UnsupportedOperationException.
     */
    private class PreloadWebViewCallback(
        private val webView: WebView,
        private val preloadUrl: String?
    ) : WebViewCallback {
        override fun url(): String? = webView.url

        override fun getActivity(): Activity? = null

        override fun getLifeCycleOwner(): LifecycleOwner {
            throw UnsupportedOperationException("预加载不支持生命周期")
        }

        override fun isHostActive(): Boolean = true

        override fun setTitle(title: String?) {}

        override fun setNavigationBarMode(mode: NavigationBarMode) {}

        override fun <T> notifyNativeMessage(message: NativeMessage<T>) {}

        override fun closeWebView() {
            cleanupPreloadWebView()
        }

        override fun onProgressChanged(newProgress: Int) {}

        override fun onPageStarted(url: String?, bitmap: Bitmap?) {}

        override fun onPageFinished(url: String?) {
            handlePageFinished(webView, url)
        }

        override fun setImmersionMode() {}

        override fun onReceivedError(errorUrl: String?, errorCode: Int, description: String?) {
            Logger.e("PreloadWebViewManager", "预加载发生错误: $description, url=$errorUrl, errorCode=$errorCode")
            // Only an error on the preload URL itself ends the preload. Errors on sub-resources,
            // or on a URL reached by redirect, are just logged.
            if (errorUrl == preloadUrl) {
                cleanupPreloadWebView()
            }
        }

        override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {
            val errorCode = error?.primaryError
            val errorUrl = error?.url
            Logger.w("PreloadWebViewManager", "预加载SSL错误: $errorCode, url=$errorUrl")
            // Cancelling makes the WebView refuse the page with the bad certificate instead of
            // loading it.
            handler?.cancel()
        }
    }

    private fun createWebViewWrapper(webView: WebView, preloadUrl: String?): WebViewHost {
        return PreloadWebViewWrapper(webView, preloadUrl)
    }

    /**
     * Both handlePageFinished and reset decrement the count, so the clamp matters. For example, 1
     * becomes 0 on page finish, then cleanup would make it -1, which is clamped back to 0.
     */
    private fun decrementActivePreloadCount() {
        state.activePreloadCount -= 1
        if (state.activePreloadCount < 0) {
            state.activePreloadCount = 0
        }
    }

    private fun handlePageFinished(webView: WebView, url: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Waits until the page content is ready to draw before marking it preloaded. The
            // request id is only the current time and onComplete ignores it.
            webView.postVisualStateCallback(
                System.currentTimeMillis(),
                PreloadVisualStateCallback(url, webView)
            )
        } else {
            // 低版本直接认为预加载完成，然后setupCleanupDelay来清理资源
            if (url != null) {
                preloadedUrls.add(url)
            }
            setupCleanupDelay(webView, url)
        }

        // 预加载完成，取消超时kill任务
        state.timeoutJob?.cancel(null)
        // isPreloading stays true until cleanupPreloadWebView runs, so new preloads remain blocked
        // even after this decrement.
        decrementActivePreloadCount()
    }

    private class PreloadVisualStateCallback(
        private val url: String?,
        private val webView: WebView
    ) : WebView.VisualStateCallback() {
        override fun onComplete(requestId: Long) {
            if (url != null) {
                preloadedUrls.add(url)
            }
            // Marks the URL only after the visual state is ready, then starts the cleanup
            // countdown.
            setupCleanupDelay(webView, url)
        }
    }

    /**
     * The default keeps preloadJob because preloadWebResources calls this before assigning the new
     * job. Cleanup passes true to cancel it as well.
     */
    private fun releaseState(resetPreloadJob: Boolean = false) {
        state.timeoutJob?.cancel(null)
        state.timeoutJob = null

        state.cleanupJob?.cancel(null)
        state.cleanupJob = null

        if (resetPreloadJob) {
            state.preloadJob?.cancel(null)
            state.preloadJob = null
        }
    }

    /**
     * Clearing isPreloading is what lets the next preloadWebResources call proceed.
     */
    private fun reset() {
        state.webView = null
        state.isPreloading = false
        decrementActivePreloadCount()
        state.preloadJob = null
        state.commonWebViewClient = null
        state.commonWebChromeClient = null
    }

    /**
     * Replaces any earlier cleanup countdown. After cleanupDelayMs, for example 300000 ms, it
     * tears down only if the WebView still shows the URL that finished.
     */
    private fun setupCleanupDelay(webView: WebView, url: String?) {
        state.cleanupJob?.cancel(null)
        state.cleanupJob = scope.launch {
            delay(state.cleanupDelayMs)
            // If the page has navigated elsewhere, this job ends without cleanup and no further
            // countdown is scheduled.
            if (url != webView.url) return@launch
            cleanupPreloadWebView()
        }
    }

    private fun startTimeoutMonitor(preloadUrl: String) {
        // Fires after 60000 ms unless handlePageFinished or releaseState cancels it first.
        state.timeoutJob = scope.launch {
            delay(60 * 1000L)
            Logger.w("PreloadWebViewManager", "预加载超时，强制结束预加载: $preloadUrl")
            cleanupPreloadWebView()
        }
    }

    /**
     * 预加载WebView资源
     * @param context 应用上下文
     * @param preloadUrl 预加载的URL，默认为h5-preload URL
     * @param cleanupDelayMs 预加载完成后的清理延迟时间（毫秒），默认5分钟
     */
    fun preloadWebResources(
        context: Context,
        preloadUrl: String? = null,
        cleanupDelayMs: Long? = null
    ) {
        // 检查设备性能，如果设备性能较弱，则不进行预加载
        if (WeakDeviceDetector.isWeakDevice()) {
            Logger.d("PreloadWebViewManager", "preloadWebViewResource: weak device, skip preload")
            return
        }

        val url = preloadUrl ?: "https://web.preload.example/index?projectname=h5-preload"
        // 优先，处理清理延迟时间的逻辑：优先使用传入的参数，如果没有则在preloadUrl中查找，如果没有则使用默认值
        var finalDelay = cleanupDelayMs ?: (5L * 60 * 1000L)
        if (cleanupDelayMs == null && preloadUrl != null) {
            try {
                val uri = Uri.parse(preloadUrl)
                val maxAge = uri.getQueryParameter("maxAge")?.toInt() ?: 0
                if (maxAge > 0) finalDelay = (maxAge * 1000L)
            } catch (e: Exception) {
                Logger.e("PreloadWebViewManager", "解析URL清理延迟时间失败", e)
            }
        }
        // The delay is stored before the early returns below, so even a skipped call changes the
        // delay used by later cleanup scheduling.
        state.cleanupDelayMs = finalDelay

        // 检查是否已经预加载过该URL
        if (preloadedUrls.contains(url) && preloadUrl != null) {
            return // 已经预加载过，保持复用
        }

        // 避免并发，若正在预加载或超过并发上限则跳过
        if (state.isPreloading || state.activePreloadCount >= 1) {
            return
        }

        state.isPreloading = true
        state.activePreloadCount += 1

        // 释放旧状态
        releaseState()

        state.preloadJob = scope.launch {
            try {
                // Built on the application context, so the WebView is tied to no activity.
                val webView = createWebView(context)
                state.webView = WeakReference(webView)

                // 启动1分钟超时监控，避免预加载卡死导致实例长期占用
                startTimeoutMonitor(url)

                // The client is attached before loadUrl so the very first requests are
                // intercepted.
                attachWebViewClient(webView, url)
                webView.loadUrl(url)
            } catch (e: Exception) {
                Logger.e("PreloadWebViewManager", "预加载过程发生异常", e)
                // isPreloading is still true here, so cleanup actually runs and resets the state.
                cleanupPreloadWebView()
            }
        }
    }

    private fun attachWebViewClient(webView: WebView, preloadUrl: String?) {
        val interceptor = createWebViewClient(createWebViewWrapper(webView, preloadUrl))
        state.commonWebViewClient = interceptor
        webView.webViewClient = interceptor
    }

    private fun createWebView(context: Context): WebView {
        return WebView(context.applicationContext).also { webView ->
            val settings: WebSettings = webView.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.loadsImagesAutomatically = true
            // Allows HTTP sub-resources on HTTPS pages to load too.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.defaultTextEncodingName = "UTF-8"
        }
    }

    private fun createWebViewClient(host: WebViewHost): CommonWebViewClient {
        return PreloadWebViewClient(host)
    }

    /**
     * Copies the request headers and adds Cache-Control max-age=2592000 s (30 days) when absent.
     * It then asks webResourceLoader first and falls back to the default handling when that
     * returns null.
     */
    private class PreloadWebViewClient(host: WebViewHost) : CommonWebViewClient(host) {
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            // request.isRedirect exists only from API 24, so older devices report false.
            val isRedirect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) request.isRedirect else false
            val urlString = request.url.toString()
            val headers = HashMap<String, String>(request.requestHeaders)
            if (!headers.containsKey("Cache-Control")) {
                headers["Cache-Control"] = "max-age=2592000" // 1个月过期时间
            }
            val startTime = System.currentTimeMillis()
            val response = webResourceLoader.shouldInterceptRequest(
                ResourceRequest(
                    url = urlString,
                    method = request.method,
                    headers = headers,
                    isForMainFrame = request.isForMainFrame,
                    isRedirect = isRedirect
                )
            )
            val usedTime = System.currentTimeMillis() - startTime
            return response ?: super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * 清理预加载WebView
     */
    fun cleanupPreloadWebView() {
        // Runs in a launched coroutine, so it can be called from any callback. Once reset has
        // cleared isPreloading, a later call returns without doing anything.
        scope.launch {
            try {
                if (!state.isPreloading) return@launch
                releaseState(true)
                state.webView?.get()?.apply {
                    // Stops the load, detaches the view, blanks the page and removes children
                    // before destroy().
                    stopLoading()
                    (parent as? ViewGroup)?.removeView(this)
                    loadUrl("about:blank")
                    removeAllViews()
                    destroy()
                }
                reset()
            } catch (e: Exception) {
                Logger.e("PreloadWebViewManager", "预加载资源回收发生异常", e)
                // The state is reset even on failure, so a broken teardown does not block future
                // preloads.
                reset()
            }
        }
    }
}
