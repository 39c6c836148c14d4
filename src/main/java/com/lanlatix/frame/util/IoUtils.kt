/*
 * Closes streams, readers, writers or any Closeable while swallowing an IOException from close().
 * Each typed overload, the closeSilently alias and the nullable-receiver extension all end in the
 * one Closeable version, which does nothing for null.
 */
package com.lanlatix.frame.util

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.Writer

object IoUtils {

    /**
     * The typed overloads all go to the Closeable version.
     */
    fun closeQuietly(stream: InputStream?) {
        closeQuietly(stream as Closeable?)
    }

    fun closeQuietly(reader: Reader?) {
        closeQuietly(reader as Closeable?)
    }

    fun closeQuietly(writer: Writer?) {
        closeQuietly(writer as Closeable?)
    }

    fun closeQuietly(stream: OutputStream?) {
        closeQuietly(stream as Closeable?)
    }

    fun closeSilently(closeable: Closeable?) = closeQuietly(closeable)

    /**
     * Only IOException is caught, so any other exception thrown by close() still reaches the
     * caller.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (t: IOException) {
                // do nothing
            }
        }
    }
}

fun Closeable?.closeQuietly() = IoUtils.closeQuietly(this)
