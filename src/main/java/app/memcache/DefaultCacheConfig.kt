/*
 * Overrides nothing, so every Config setting keeps the interface's defaults.
 */
package app.memcache

class DefaultCacheConfig : CacheManager.Config
