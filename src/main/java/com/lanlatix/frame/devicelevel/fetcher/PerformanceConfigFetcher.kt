/*
 * Fetches the performance config over the network and falls back to the bundled
 * performance_config.json asset whenever the download yields null.
 */
package com.lanlatix.frame.devicelevel.fetcher

import android.content.Context
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlinx.coroutines.withContext

class PerformanceConfigFetcher(val context: Context, url: String): BaseFetcher(url) {

    override suspend fun getConfig(): String? {
        return super.getConfig() ?: loadAssetJson()
    }

    /**
     * Runs on the background dispatcher; any read failure, such as a missing asset, gives null.
     */
    suspend fun loadAssetJson(): String? = withContext(Dispatcher.backgroundDispatcher) {
        runCatching {
            context.assets.open("performance_config.json").bufferedReader().use { it.readText() }
        }.getOrNull()
    }
}
