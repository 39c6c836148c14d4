/*
 * Supplies a fixed policy: entries expire after seven days, and the size limit is 10 MiB
 * (10,485,760 bytes).
 */
package com.opensource.svgaplayer.disk

import java.util.concurrent.TimeUnit

class DefaultCachePolicy : CachePolicy {
    private val MAX_SIZE = (1024 * 1024 * 10).toLong()
    override fun getMaxAge(): Long = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS)

    override fun getMaxSize(): Long = MAX_SIZE
}
