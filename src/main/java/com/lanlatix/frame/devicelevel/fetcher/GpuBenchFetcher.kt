/*
 * Fetches a file through BaseFetcher, stores it in the app cache directory under the url's last
 * path segment, and returns the stored file's absolute path instead of its contents; later calls
 * reuse the cached file.
 */
package com.lanlatix.frame.devicelevel.fetcher

import android.content.Context
import com.lanlatix.frame.base.AppBase
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File

class GpuBenchFetcher(val context: Context, url: String): BaseFetcher(url) {
    private val cacheFile by lazy {
        // For example, ".../x/bench.bin" gives "bench.bin"; an unparseable url or a blank last
        // segment gives null, so getConfig returns null.
        val fileName = url.toHttpUrlOrNull()?.pathSegments?.lastOrNull()?.ifBlank { null } ?: return@lazy null
        File(context.cacheDir, fileName)
    }

    override suspend fun getConfig(): String? {
        val file = cacheFile ?: return null
        try {
            // An empty file counts as missing and is downloaded again.
            if (file.exists() && file.length() > 0) {
                return file.absolutePath
            }
            val config = super.getConfig() ?: return null
            // Writing to a .tmp sibling first and then renaming keeps a partly written file from
            // being taken as a valid cache hit.
            val tmpFile = File("${file.absolutePath}.tmp")
            tmpFile.writeText(config)
            tmpFile.renameTo(file)
            return file.absolutePath
        } catch (t: Throwable) {
            AppBase.instance.logger.error("tag_performance_fetcher", "GpuBenchFetcher, e:$t")
        }
        return null
    }
}
