/*
 * Supplies fixed loader settings: OkHttp loading, a 60000 ms read timeout and 20 * 1024 = 20480 as
 * the cache size. getCachePath reads the mutable cacheRoot on every call, and the host set is
 * empty.
 */
package com.lanlatix.weparty.webview.loader

//默认配置实现
class DefaultLoaderConfig : ResourceLoaderConfig {

    private val timeoutMillis = 60000L
    private val maxSizeBytes = 20L * 1024

    override fun getLoaderType(): LoaderType {
        return LoaderType.OKHTTP
    }

    override fun getReadTimeout(): Long {
        return timeoutMillis
    }

    override fun getCachePath(): String? = cacheRoot

    override fun getCacheSizeMb(): Long = maxSizeBytes

    override fun getAllowedHosts(): Set<String> = allowedHeaders

    var cacheRoot: String? = null

    private val allowedHeaders = setOf<String>()

}
