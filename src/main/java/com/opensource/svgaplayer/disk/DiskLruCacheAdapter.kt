/*
 * Exposes a DiskLruCache through string keys: toKey turns any object into the MD5 hex of its
 * toString(), and the other methods expect that hashed key.
 */
package com.opensource.svgaplayer.disk

import com.lanlatix.frame.util.Md5Utils
import java.io.File

class DiskLruCacheAdapter(private val lruCache: DiskLruCache) : StringFileCache {

    override fun toKey(key: Any): String = Md5Utils.md5Hex(key.toString())
    override fun fileFor(key: String): File = lruCache.getFile(key)
    override fun remove(key: String) = lruCache.delete(key)
    override fun apply(key: String) = lruCache.apply(key)
}
