/*
 * Fetches a URL into a Result2, and may throw IOException.
 */
package com.lanlatix.frame.base

import java.io.IOException

interface RemoteFetcher {
    @Throws(IOException::class)
    fun fetch(url: String): Result2<Any>
}
