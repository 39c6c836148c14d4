package com.opensource.svgaplayer.disk

/**
 * 将 K->R, 和 R->I 隔离开.
 */
interface KeyedCache<K, out R, I> {

    /**
     * Maps a caller's key object to the key type K.
     */
    fun toKey(key: Any): K

    /**
     * Marks an entry as recently-used.
     */
    fun apply(key: K)

    /**
     * Removes an entry given its key.
     */
    fun remove(key: K)

    fun fileFor(key: K): R
}
