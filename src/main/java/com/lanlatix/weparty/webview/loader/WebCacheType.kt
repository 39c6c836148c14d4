/*
 * Records how a load used the OkHttp cache; LoaderStats maps each value to a stat value.
 */
package com.lanlatix.weparty.webview.loader

enum class WebCacheType(val cache: Int) {
    NO_LOCAL_CACHE(0),
    DIRECT_LOCAL_CACHE(1),
    REDIRECT_LOCAL_CACHE(2),
}
