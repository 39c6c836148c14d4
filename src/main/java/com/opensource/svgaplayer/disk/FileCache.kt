/*
 * Specializes KeyedCache for CacheKeyProvider keys backed by files. put stores stream content,
 * getSource returns a sized entry or null, touch refreshes recency, and removeEntry deletes the
 * entry.
 */
package com.opensource.svgaplayer.disk

import app.memcache.CacheKeyProvider
import java.io.File
import java.io.IOException
import java.io.InputStream

interface FileCache : KeyedCache<CacheKeyProvider, SizedStream, InputStream>{
    @Throws(IOException::class)
    fun put(key: CacheKeyProvider, stream: InputStream?)

    fun getSource(key: CacheKeyProvider): SizedStream?

    fun touch(key: CacheKeyProvider)

    fun removeEntry(key: CacheKeyProvider)

    fun getDirectory(): File
}
