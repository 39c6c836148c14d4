/*
 * Stores entries as files inside a DiskLruCache, each file named by the MD5 hex of the key's
 * cacheKey. put copies a stream to the file with Okio and adds the key to the LRU index only after
 * a non-empty file has been written, and reads wrap an existing file as a SizedStream. The
 * KeyedCache methods are thin aliases for touch, removeEntry and getSource.
 */
package com.opensource.svgaplayer.disk

import app.memcache.CacheKeyProvider
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.IoUtils
import com.lanlatix.frame.util.Md5Utils
import java.io.File
import java.io.InputStream
import okio.BufferedSink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

class DiskFileCache(val lruCache: DiskLruCache) : FileCache {

    private fun keyHash(key: CacheKeyProvider) = Md5Utils.md5Hex(key.cacheKey)

    override fun toKey(key: Any): CacheKeyProvider = key as CacheKeyProvider

    override fun apply(key: CacheKeyProvider) = touch(key)

    override fun remove(key: CacheKeyProvider) = removeEntry(key)

    /**
     * Throws a NullPointerException when no file exists for the key, whereas getSource returns
     * null.
     */
    override fun fileFor(key: CacheKeyProvider): SizedStream = getSource(key)!!

    override fun getSource(key: CacheKeyProvider): SizedStream? {
        return FileSource.fromFile(lruCache.getFileIfExists(keyHash(key)))
    }

    override fun touch(key: CacheKeyProvider) {
        lruCache.apply(keyHash(key))
    }

    override fun removeEntry(key: CacheKeyProvider) {
        val hashedKey = keyHash(key)
        FileUtils.deleteRecursively(lruCache.getFile(hashedKey))
        lruCache.delete(hashedKey)
    }

    override fun getDirectory(): File {
        return lruCache.directory
    }

    override fun put(key: CacheKeyProvider, stream: InputStream?) {
        // A null stream is ignored, and nothing is written or indexed.
        stream?.let {
            val hashedKey = keyHash(key)
            val cacheFile = lruCache.getFile(hashedKey)
            val succeed = this.writeToFile(it.source(), cacheFile)
            // If the copy failed or produced a zero-byte file, the file is deleted and the key is
            // never indexed.
            if (succeed && cacheFile.length() > 0) {
                lruCache.insert(hashedKey)
            } else {
                cacheFile.delete()
            }
        }
    }

    /**
     * Returns true only if writeAll finished. Both sink and source are closed in every case, and
     * errors are logged instead of thrown.
     */
    private fun writeToFile(source: Source, targetFile: File): Boolean {
        var success = false
        var out: BufferedSink? = null
        try {
            out = targetFile.sink().buffer()
            out.writeAll(source)
            success = true
        } catch (e: Exception) {
            AppBase.instance.logger.error("[SVGA]_default_file_cache", "download failed", e)
        } finally {
            IoUtils.closeQuietly(out)
            IoUtils.closeQuietly(source)
        }
        return success
    }
}
