/*
 * Matches keys last accessed at least maxLiveTime before now; a key whose lastAccessTime is zero
 * or below never matches.
 */
package com.opensource.svgaplayer.control

import svga.support.Predicate

internal class ExpiredCachePredicate(private val now: Long, private val maxLiveTime: Long) : Predicate<SvgaMemoryCacheKey> {

    override fun apply(key: SvgaMemoryCacheKey): Boolean {
        return key.lastAccessTime > 0 && now - key.lastAccessTime >= maxLiveTime
    }
}
