package app.memcache

/**
 * Only a holder: no field is checked here, so zero, negative or inconsistent limits pass through
 * unchanged.
 */
data class MemoryCacheParams(
    /** The maximum number of bytes of usable memory for an in-memory cache. */
    val maxCacheSize: Long,
    /** The maximum number of cache entries for an in-memory cache. */
    val maxCacheEntries: Int,
    /** The maximum number of bytes of usable memory for a cache's eviction queue. */
    val maxEvictionQueueSize: Long,
    /** The maximum number of cache entries for a cache's eviction queue. */
    val maxEvictionQueueEntries: Int,
    /** The maximum size in bytes for a cache entry. */
    val maxCacheEntrySize: Int,
)
