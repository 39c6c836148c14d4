/*
 * Loads a URL in a WebView after matching it against offline H5 packages. A web URL may first be
 * rewritten, and the match runs asynchronously with its result handled on the UI thread. On a
 * successful match two WebViewAssetLoaders are built and handed to the caller: one answering the
 * page's host from the entry file, and one serving package directories under the config's envTag
 * domain. A stat event records the time until the next visual state, and actualLoad finally
 * receives the possibly rewritten URL.
 */
package com.lanlatix.frame.cynerix.ext

import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import android.net.Uri
import android.os.SystemClock
import android.webkit.WebView
import app.cynerix.OfflineH5Cache
import app.cynerix.cache.OfflineH5Result
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.cynerix.offlineH5Manager
import com.lanlatix.frame.cynerix.stat.OfflineH5StatEvent
import com.lanlatix.frame.cynerix.util.OfflineH5IndexPathHandler
import com.lanlatix.frame.cynerix.util.WebUrlRedirectUtil
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.runOnUiThread
import java.io.File

/**
 * Nothing runs after the match, including actualLoad, if checkWebViewAlive returns false then;
 * callback runs only on a Success with a config and a URI that has a host and a path.
 */
fun WebView.loadUrlWithOfflinePackageMatch(
    url: String,
    actualLoad: (String) -> Unit,
    callback: (WebViewAssetLoader, WebViewAssetLoader) -> Unit,
    checkWebViewAlive: () -> Boolean
) {
    // Stays the original URL unless it is a web URL and rewriteWebUrl returns non-null.
    var matchUrl = url
    if (WebUrlRedirectUtil.isWebUrl(url)) {
        // url，尝试映射替换成指定h5域名
        WebUrlRedirectUtil.rewriteWebUrl(url)?.let {
            matchUrl = it
        }
    }
    offlineH5Manager.matchOfflinePackage(matchUrl) { matchResult ->
        runOnUiThread {
            // The WebView may have been torn down while matching ran, so stop before using it.
            if (!checkWebViewAlive()) {
                return@runOnUiThread
            }
            val config = offlineH5Manager.getOfflineWebConfig()
            val uri = Uri.parse(matchUrl)
            val host = uri.host
            val path = uri.path
            // If any part is missing, no loaders are built, but timing and actualLoad below still
            // run.
            if (matchResult is OfflineH5Result.Success && config != null && host != null && path != null) {
                // Root handler for the page's own host, built from the file named mainEntry inside
                // the main package directory (second element of mainPackageDir).
                val domainLoader =
                    WebViewAssetLoader.Builder()
                        .setHttpAllowed(true)
                        .setDomain(host)
                        .addPathHandler(
                            "/",
                            OfflineH5IndexPathHandler(
                                File(matchResult.mainPackageDir.second, matchResult.mainEntry)
                            )
                        )
                        .build()
                // Loader for the envTag domain, where each path prefix /appKey/<first>/ maps to a
                // package directory on disk.
                val fileLoaderBuilder =
                    WebViewAssetLoader.Builder()
                        .setHttpAllowed(true)
                        .setDomain(config.envTag)
                // 先添加依赖包目录，最后添加当前域名的包目录
                val appKey = config.appKey
                // For example the pair ("lib", "/data/x") makes /appKey/lib/ be served from
                // /data/x.
                matchResult.dependencyPackageDirs.forEach {
                    fileLoaderBuilder.addPathHandler(
                        "/$appKey/${it.first}/",
                        WebViewAssetLoader.InternalStoragePathHandler(
                            AppUtil.appContext,
                            File(it.second)
                        )
                    )
                }
                fileLoaderBuilder.addPathHandler(
                    "/$appKey/${matchResult.mainPackageDir.first}/",
                    WebViewAssetLoader.InternalStoragePathHandler(
                        AppUtil.appContext,
                        File(matchResult.mainPackageDir.second)
                    )
                )
                val fileLoader = fileLoaderBuilder.build()
                // Called before actualLoad, so the caller can install the loaders before the page
                // begins loading.
                callback(domainLoader, fileLoader)
            }
            // elapsedRealtime is monotonic, so renderTime is not skewed by wall-clock changes.
            val start = SystemClock.elapsedRealtime()
            // Read before the URL is saved below; swapping these two lines would make every load
            // look repeated.
            val isFirstLoad = !OfflineH5Cache.instance.getLoadedUrls().contains(matchUrl)
            OfflineH5Cache.instance.saveLoadedUrls(OfflineH5Cache.instance.getLoadedUrls() + matchUrl)
            // Without visual state callback support, no stat event is sent but the URL still
            // loads.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK) && checkWebViewAlive()) {
                // The wall-clock value is only the request id; renderTime is the elapsed time from
                // start until this callback runs.
                WebViewCompat.postVisualStateCallback(this, System.currentTimeMillis()) {
                    val end = SystemClock.elapsedRealtime()
                    val event = OfflineH5StatEvent(OfflineH5StatEvent.Action.LOAD)
                    event.webUrlKey.withValue(matchUrl)
                    val renderTime = end - start
                    event.durationKey.withValue(renderTime)
                    // TRUE when this URL was absent from the saved loaded URLs.
                    event.intKey2.withValue(
                        if (isFirstLoad) CommonEventValue.Bool.TRUE else CommonEventValue.Bool.FALSE
                    )
                    // Primary and Fallback both report OFFLINE with package id and version,
                    // differing only in intKey3 (FALSE vs TRUE); Failed reports ONLINE with no
                    // package fields.
                    when (matchResult) {
                        is OfflineH5Result.Success.Primary -> {
                            event.typeKey.withValue(OfflineH5StatEvent.LoadType.OFFLINE)
                            event.strKey2.withValue(matchResult.packageId)
                            event.strKey3.withValue(matchResult.packageVersion)
                            event.intKey3.withValue(CommonEventValue.Bool.FALSE)
                        }

                        is OfflineH5Result.Success.Fallback -> {
                            event.typeKey.withValue(OfflineH5StatEvent.LoadType.OFFLINE)
                            event.strKey2.withValue(matchResult.packageId)
                            event.strKey3.withValue(matchResult.packageVersion)
                            event.intKey3.withValue(CommonEventValue.Bool.TRUE)
                        }

                        is OfflineH5Result.Failed -> {
                            event.typeKey.withValue(OfflineH5StatEvent.LoadType.ONLINE)
                        }
                    }
                    event.report()
                    AppBase.instance.logger.d(
                        "tag_offline_h5_load_match_url",
                        "finalUrl: $matchUrl，renderTime: ${renderTime}ms"
                    )
                }
            }
            // Loads the rewritten URL, not the original, after any loaders have been passed to
            // callback.
            actualLoad(matchUrl)
        }
    }
}
