/*
 * Memory cache key built from a source string and a context id. Equality needs both, so the same
 * source in two contexts gives two distinct keys.
 */
package com.opensource.svgaplayer.control

import svga.support.HashCombiner

import app.memcache.CacheKeyProvider

class SvgaMemoryCacheKey(
    val mSourceString: String,
    val contextId: Int
) : CacheKeyProvider {
    /**
     * Computed once at construction and returned by hashCode.
     */
    val hash = HashCombiner.hash(mSourceString, contextId)
    var lastAccessTime: Long = 0
    var lastExclusivedTs: Long = 0

    /**
     * Exposes only the source string, without contextId.
     */
    override val cacheKey: String
        get() = mSourceString

    override fun equals(other: Any?): Boolean {
        if (other !is SvgaMemoryCacheKey) {
            return false
        }
        // Comparing the hashes first rejects most mismatches before the string comparison. The
        // mutable timestamps are left out of equality.
        return hash == other.hash && contextId == other.contextId && mSourceString == other.mSourceString
    }

    override fun hashCode(): Int {
        return hash
    }

    override fun toString(): String {
        return "SVGAMemoryCacheKey(uriString:$cacheKey, contextId:$contextId, hash:$hash)"
    }
}
