/*
 * Supplies a fixed maximum cache live time of one minute, 60000 milliseconds.
 */
package com.opensource.svgaplayer.control

import java.util.concurrent.TimeUnit
import svga.support.Provider2

internal class MaxCacheLiveTimeSupplier : Provider2<Long> {
    override fun get(): Long {
        return TimeUnit.MINUTES.toMillis(1)
    }
}
