/*
 * Wraps android.util.LruCache with per-entry expiry. Each put stamps the value with
 * elapsedRealtime. A get removes and hides any entry older than timeoutMillis, so stale values are
 * cleared only when read.
 */
package com.lanlatix.frame.storage.cache

import android.os.SystemClock
import android.util.LruCache

class TimeoutLruCache<K, V>(val maxSize: Int, private val timeoutMillis: Long) {

    /**
     * Created on first access. With the default sizeOf, maxSize counts entries.
     */
    private val cache: LruCache<K, CacheItem<V>> by lazy { LruCache(maxSize) }

    data class CacheItem<V>(val value: V, val time: Long)

    fun get(key: K): V? {
        val item = cache[key] ?: return null
        // Entries older than the timeout are dropped on access
        if (SystemClock.elapsedRealtime() - item.time > timeoutMillis) {
            cache.remove(key)
            return null
        }
        return item.value
    }

    fun put(key: K, value: V): V? {
        // Returns the value this key replaced, or null.
        return cache.put(key, CacheItem(value, SystemClock.elapsedRealtime()))?.value
    }

    fun remove(key: K): V? {
        return cache.remove(key)?.value
    }

    fun clear() {
        cache.evictAll()
    }
}
