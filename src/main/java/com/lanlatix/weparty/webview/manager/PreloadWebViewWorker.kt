/*
 * A WorkManager job that gets the PREFETCH page URL from urlConfigService and passes it to
 * PreloadWebViewManager, which preloads that URL's web resources.
 */
package com.lanlatix.weparty.webview.manager

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.im.log.logw
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.urlConfigService

class PreloadWebViewWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    private val tag: String = "WebViewPreloadWorker"

    override fun doWork(): Result {
        logw(tag, "WebViewPreloadWorker doWork")
        val url = urlConfigService.getUrl(H5Page.PREFETCH)
        logw(tag, "开始预加载WebView资源: $url")
        // Uses the application context instead of the worker's own. Success is reported as soon as
        // preloadWebResources returns, and there is no retry or failure path here.
        val context = AppUtil.appContext

        // 执行预加载操作
        PreloadWebViewManager.preloadWebResources(context, url)

        // 返回成功结果
        return Result.success()
    }

    companion object
}
