package com.opensource.svgaplayer.control

import android.os.SystemClock

/**
 * Stamps memory cache keys as their entries change hands: an entry no view holds (exclusive) starts
 * ageing from now, one taken back into use stops ageing (time 0, which never expires).
 */
internal object CacheStateMonitor {
    fun onExclusivityChanged(key: SvgaMemoryCacheKey, exclusive: Boolean) {
        if (exclusive) {
            key.lastExclusivedTs = SystemClock.elapsedRealtime()
            key.lastAccessTime = key.lastExclusivedTs
        } else {
            key.lastAccessTime = 0
        }
    }
}
