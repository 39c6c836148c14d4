/*
 * Forwards each cache key's exclusivity change to CacheStateMonitor and, when a key becomes
 * exclusive, asks MemoryChecker to schedule a check.
 */
package com.opensource.svgaplayer.control

import app.memcache.CacheManager.CacheStateListener

internal class CacheStateObserver : CacheStateListener<SvgaMemoryCacheKey> {
    override fun onStateChanged(key: SvgaMemoryCacheKey, exclusive: Boolean) {
        CacheStateMonitor.onExclusivityChanged(key, exclusive)
        if (exclusive) {
            MemoryChecker.scheduleMemoryCheck()
        }
    }
}
