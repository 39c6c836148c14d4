/*
 * Wraps an Okio sink so that IOExceptions never escape it. The first failure in write, flush or
 * close sets a flag that stays set and is passed to onError. After that, flush and close do
 * nothing, and write discards its bytes.
 */
package com.opensource.svgaplayer.disk

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

open class ErrorSuppressingSink(delegate: Sink) : ForwardingSink(delegate) {

    private var hasFailed = false

    /**
     * A hook for subclasses. Because every method checks hasFailed first, it runs at most once per
     * instance.
     */
    open fun onError(e: IOException) {

    }

    override fun close() {
        if (!hasFailed) {
            try {
                super.close()
            } catch (e: IOException) {
                hasFailed = true
                onError(e)
            }

        }

    }

    override fun flush() {
        if (!hasFailed) {
            try {
                super.flush()
            } catch (e: IOException) {
                hasFailed = true
                onError(e)
            }

        }

    }

    override fun write(source: Buffer, byteCount: Long) {
        if (hasFailed) {
            // Skipping drains the source buffer just as a real write would, so callers see the
            // bytes as consumed.
            source.skip(byteCount)
        } else {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                hasFailed = true
                onError(e)
            }

        }

    }
}
