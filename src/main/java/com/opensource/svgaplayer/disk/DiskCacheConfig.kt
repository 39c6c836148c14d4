/*
 * Describes where a disk cache lives and which optional policy governs it.
 */
package com.opensource.svgaplayer.disk

import java.io.File

interface DiskCacheConfig {
    fun getPath(): File
    val policy: CachePolicy?
}
