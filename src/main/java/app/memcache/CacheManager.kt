package app.memcache

import closeable.reference.CloseableReference
import closeable.reference.ResourceReleaser
import svga.support.Predicate
import svga.support.Provider2

/**
 * Reference-counted memory cache. Each cached value is handed out as a client reference; an entry
 * no client holds becomes exclusive (the cache's alone) and is evicted oldest first once the
 * limits of [MemoryCacheParams] are passed.
 */
class CacheManager<K : Any, V>(
    private val valueSizer: ValueSizer<V>,
    @Suppress("UNUSED_PARAMETER") config: Config,
    private val paramsProvider: Provider2<MemoryCacheParams>,
) {

    /** How the cache is trimmed; the defaults keep everything the limits allow. */
    interface Config

    /** Hears when an entry becomes exclusive (no client holds it) or stops being so. */
    fun interface CacheStateListener<K> {
        fun onStateChanged(key: K, exclusive: Boolean)
    }

    private class Entry<K, V>(val key: K, val valueRef: CloseableReference<V>, val size: Int, val listener: CacheStateListener<K>?) {
        var clientCount = 0
        var isOrphan = false
    }

    private val cachedEntries = MemoryCache<K, Entry<K, V>>(ValueSizer { it.size })
    private val exclusiveEntries = MemoryCache<K, Entry<K, V>>(ValueSizer { it.size })
    private val params: MemoryCacheParams by lazy { paramsProvider.get() }

    /**
     * Caches a clone of [valueRef] under [key], replacing what was there, and returns a client
     * reference to it; null when the value can't be cached.
     */
    fun cache(key: K, valueRef: CloseableReference<V>, listener: CacheStateListener<K>? = null): CloseableReference<V>? {
        val oldExclusive: Entry<K, V>?
        var oldRef: CloseableReference<V>? = null
        var clientRef: CloseableReference<V>? = null
        synchronized(this) {
            oldExclusive = exclusiveEntries.remove(key)
            cachedEntries.remove(key)?.let {
                it.isOrphan = true
                oldRef = referenceToClose(it)
            }
            val size = valueSizer.sizeOf(valueRef.get())
            if (canCacheNewValue(size)) {
                val entry = Entry(key, valueRef.clone(), size, listener)
                cachedEntries.put(key, entry)
                clientRef = newClientReference(entry)
            }
        }
        CloseableReference.closeQuietly(oldRef)
        oldExclusive?.let { it.listener?.onStateChanged(it.key, false) }
        maybeEvictEntries()
        return clientRef
    }

    /** A client reference to the value cached under [key], or null. */
    fun get(key: K): CloseableReference<V>? {
        val oldExclusive: Entry<K, V>?
        val clientRef: CloseableReference<V>?
        synchronized(this) {
            oldExclusive = exclusiveEntries.remove(key)
            clientRef = cachedEntries.get(key)?.let { newClientReference(it) }
        }
        oldExclusive?.let { it.listener?.onStateChanged(it.key, false) }
        return clientRef
    }

    @Synchronized
    fun getCount(): Int = cachedEntries.size()

    @Synchronized
    fun getSizeInBytes(): Long = cachedEntries.sizeInBytes()

    private fun canCacheNewValue(size: Int): Boolean {
        return size <= params.maxCacheEntrySize &&
            inUseCount() <= params.maxCacheEntries - 1 &&
            inUseSizeInBytes() <= params.maxCacheSize - size
    }

    @Synchronized
    fun inUseCount(): Int = cachedEntries.size() - exclusiveEntries.size()

    @Synchronized
    fun inUseSizeInBytes(): Long = cachedEntries.sizeInBytes() - exclusiveEntries.sizeInBytes()

    /** Drops the exclusive entries whose key matches [predicate]; returns how many went. */
    fun removeMatching(predicate: Predicate<K>): Int {
        val removed: ArrayList<Entry<K, V>>
        synchronized(this) {
            removed = exclusiveEntries.removeMatching(predicate)
            for (entry in removed) {
                cachedEntries.remove(entry.key)
                entry.isOrphan = true
            }
        }
        for (entry in removed) {
            CloseableReference.closeQuietly(referenceToClose(entry))
            entry.listener?.onStateChanged(entry.key, false)
        }
        return removed.size
    }

    @Synchronized
    private fun newClientReference(entry: Entry<K, V>): CloseableReference<V> {
        entry.clientCount++
        return CloseableReference.wrapWithReleaser(entry.valueRef.get(), ResourceReleaser { releaseClientReference(entry) })
    }

    private fun releaseClientReference(entry: Entry<K, V>) {
        val becameExclusive: Boolean
        val toClose: CloseableReference<V>?
        synchronized(this) {
            entry.clientCount--
            becameExclusive = !entry.isOrphan && entry.clientCount == 0
            if (becameExclusive) {
                exclusiveEntries.put(entry.key, entry)
            }
            toClose = referenceToClose(entry)
        }
        CloseableReference.closeQuietly(toClose)
        if (becameExclusive) {
            entry.listener?.onStateChanged(entry.key, true)
        }
        maybeEvictEntries()
    }

    /** The entry's own reference once no client holds it and the cache dropped it. */
    private fun referenceToClose(entry: Entry<K, V>): CloseableReference<V>? {
        return if (entry.isOrphan && entry.clientCount == 0) entry.valueRef else null
    }

    private fun maybeEvictEntries() {
        val evicted = ArrayList<Entry<K, V>>()
        synchronized(this) {
            val maxCount = minOf(params.maxEvictionQueueEntries, params.maxCacheEntries - inUseCount())
            val maxSize = minOf(params.maxEvictionQueueSize, params.maxCacheSize - inUseSizeInBytes())
            while (exclusiveEntries.size() > maxCount || exclusiveEntries.sizeInBytes() > maxSize) {
                val key = exclusiveEntries.firstKey() ?: break
                exclusiveEntries.remove(key)
                cachedEntries.remove(key)?.let {
                    it.isOrphan = true
                    evicted.add(it)
                }
            }
        }
        for (entry in evicted) {
            CloseableReference.closeQuietly(referenceToClose(entry))
            entry.listener?.onStateChanged(entry.key, false)
        }
    }
}
