/*
 * Reads disk-cache entries away from the caller's thread: scheduleRead submits readFromCache to
 * the IO executor as a Bolts task, and readFromCache does the lookup there. The shared isCancelled
 * flag is checked before the lookup and the thread's interrupt flag after it, and either one fails
 * the task with an exception. A cached file whose size is zero or less is evicted and reported as
 * a miss.
 */
package com.opensource.svgaplayer.disk

import app.memcache.CacheKeyProvider
import com.lanlatix.frame.base.AppBase
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import com.facebook.bolts.Task

class AsyncCacheReader(val fileCache: FileCache, private val ioExecutor: Executor) {

    /**
     * The task resolves to null on a miss or an empty entry; refreshCacheTimeOnSuccess decides
     * whether a hit also updates the entry's recency through touch.
     */
    fun scheduleRead(
        key: CacheKeyProvider,
        isCancelled: AtomicBoolean,
        refreshCacheTimeOnSuccess: Boolean = true
    ): Task<SizedStream?> {

        // Any exception thrown while scheduling is logged and returned as a failed task instead of
        // being thrown to the caller.
        return try {
            Task.call({
                readFromCache(isCancelled, this, key, refreshCacheTimeOnSuccess)
            }, ioExecutor)
        } catch (exp: Exception) {
            AppBase.instance.logger.error("[SVGA]_disk_cache", "Failed to schedule disk-cache read for " + key.cacheKey, exp)
            Task.forError(exp)
        }

    }

    private fun readFromCache(
        isCancelled: AtomicBoolean,
        reader: AsyncCacheReader,
        key: CacheKeyProvider,
        refreshCacheTimeOnSuccess: Boolean
    ): SizedStream? {

        if (isCancelled.get()) {
            if (AppBase.instance.isDebug) AppBase.instance.logger.d("[SVGA]_disk_cache", "get-diskCache failed for canceled")
            throw CancellationException()
        }

        var fis: SizedStream? = reader.fileCache.getSource(key)
        if (fis != null) {
            // Requested item is in the disk-cache
            if (fis.size() <= 0L) {
                reader.fileCache.removeEntry(key)
                AppBase.instance.logger.i("[SVGA]_disk_cache", "cache file is isInvalid for size is 0")
                return null
            } else if (refreshCacheTimeOnSuccess) {
                reader.fileCache.touch(key)
            }
        }
        // Thread.interrupted() also clears the flag, so the executor thread is not left marked as
        // interrupted after this throws.
        if (Thread.interrupted()) {
            if (AppBase.instance.isDebug) AppBase.instance.logger.d("[SVGA]_disk_cache", "Host thread was interrupted, decreasing reference count")
            throw InterruptedException()
        }
        return fis
    }


}
