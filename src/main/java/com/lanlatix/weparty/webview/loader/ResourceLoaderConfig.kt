package com.lanlatix.weparty.webview.loader

/**
 * Only hosts in allowedHosts get load stats; a null cachePath means no disk cache.
 */
interface ResourceLoaderConfig {
    val readTimeout: Long
    val allowedHosts: Set<String>
    val cachePath: String?
    val cacheSizeMb: Long
    val loaderType: LoaderType
}
