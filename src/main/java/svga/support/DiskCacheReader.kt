/*
 * Reads a cached file on an io executor and returns it through a Bolts Task. The read checks the
 * shared cancel flag, resolves the key to a file, drops zero-length entries and checks for
 * interruption before returning. A miss yields null, while cancellation and interruption end the
 * task abnormally.
 */
package svga.support

import com.lanlatix.frame.base.AppBase
import com.opensource.svgaplayer.disk.StringFileCache
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import app.memcache.CacheKeyProvider
import com.facebook.bolts.Task

fun StringFileCache.readFromDiskCacheAsync(
    cacheKey: CacheKeyProvider,
    cancelled: AtomicBoolean,
    ioThread: Executor,
    reuse: Boolean = true,
): Task<File?> {
    return try {
        // Submit the disk read to the io executor
        Task.call(
            Callable { readFromDiskCache(cancelled, this@readFromDiskCacheAsync, cacheKey, reuse) },
            ioThread,
        )!!
    } catch (exception: Exception) {
        // If scheduling itself throws, the failure is logged and returned as an already faulted
        // task rather than thrown to the caller.
        AppBase.instance.logger.e("[SVGA]_unzip_cache", "Failed to schedule disk-cache read for $cacheKey", exception)
        Task.forError<File?>(exception)!!
    }
}

@Throws(InterruptedException::class)
private fun readFromDiskCache(
    cancelled: AtomicBoolean,
    diskCache: StringFileCache,
    cacheKey: CacheKeyProvider,
    reuse: Boolean,
): File? {
    // The flag is read only once, before any disk work, so setting it later does not stop a read
    // already under way.
    if (cancelled.get()) {
        AppBase.instance.apply {
            if (isDebug) {
                logger.d("[SVGA]_unzip_cache", "get-diskCache failed for canceled")
            }
        }
        throw CancellationException()
    }

    var resultFile: File? = null
    val key = diskCache.toKey(cacheKey.cacheKey)!!
    val cacheFile = diskCache.fileFor(key)
    if (cacheFile != null) {
        // A zero-length entry is deleted from the cache and reported as a miss.
        if (cacheFile.length() <= 0) {
            diskCache.remove(key)
            AppBase.instance.logger.i("[SVGA]_unzip_cache", "cache file is isInvalid for size is 0")
            return null
        }
        resultFile = cacheFile
        if (reuse) {
            diskCache.apply(key)
        }
    }

    // Thread.interrupted also clears the interrupt flag; a file already found is discarded and the
    // task fails instead.
    if (Thread.interrupted()) {
        AppBase.instance.apply {
            if (isDebug) {
                logger.d("[SVGA]_unzip_cache", "Host thread was interrupted, decreasing reference count")
            }
        }
        throw InterruptedException()
    }

    return resultFile
}

/**
 * && binds tighter than ||, so this means cancelled, or failed with a CancellationException.
 */
internal fun Task<*>.isFinishedOrCancelled() =
    isCancelled || isFaulted && error is CancellationException
