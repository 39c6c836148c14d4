/*
 * Lets a value supply its own string key for cache lookups.
 */
package app.memcache

interface CacheKeyProvider {
    val cacheKey: String
}
