/*
 * Supplies fixed cache limits of 16 MiB total, with entry counts and per-entry size left
 * unbounded.
 */
package app.memcache

import svga.support.Provider2

class MemoryCacheParamsProvider : Provider2<MemoryCacheParams> {
    override fun get(): MemoryCacheParams {
        val maxCacheSize = 16 * 1048576L // 16 MiB
        // Half the cache budget, which is 8 MiB.
        val maxEvictionQueueSize = maxCacheSize / 2
        return MemoryCacheParams(
            maxCacheSize = maxCacheSize,
            maxCacheEntries = Int.MAX_VALUE,
            maxEvictionQueueSize = maxEvictionQueueSize,
            maxEvictionQueueEntries = Int.MAX_VALUE,
            maxCacheEntrySize = Int.MAX_VALUE,
        )
    }
}
