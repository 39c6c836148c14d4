package app.memcache

/** Weighs a cached value, in bytes, for the cache's size limits. */
fun interface ValueSizer<V> {
    fun sizeOf(value: V): Int
}
