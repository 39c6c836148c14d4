/*
 * Describes a readable resource that reports its length in bytes.
 */
package com.opensource.svgaplayer.disk

import java.io.IOException
import java.io.InputStream

interface SizedStream {
    fun size(): Long

    @Throws(IOException::class)
    fun openStream(): InputStream
}
