/*
 * Synchronized map in insertion order that tracks total value size through the supplied
 * ValueSizer. Each insert or removal adjusts currentSize, so sizeInBytes stays the sum over stored
 * values. It never evicts by itself: firstKey gives the least recently put key for callers to
 * remove.
 */
package app.memcache

import svga.support.Predicate

class MemoryCache<K : Any, V>(
    private val mValueDescriptor: ValueSizer<V>,
) {

    private val map = LinkedHashMap<K, V>()

    private var currentSize = 0L

    @Synchronized fun get(key: K): V? = map[key]

    @Synchronized fun put(key: K, value: V): V? {
        // Removing before re-inserting moves a re-put key to the end of the order and subtracts
        // the old value's size.
        val previous = map.remove(key)
        currentSize -= sizeOf(previous)

        map[key] = value
        currentSize += sizeOf(value)
        return previous
    }

    private fun sizeOf(value: V?): Int {
        return if (value == null) 0 else mValueDescriptor.sizeOf(value)
    }

    @Synchronized fun remove(key: K): V? {
        val value = map.remove(key)
        currentSize -= sizeOf(value)
        return value
    }

    @Synchronized fun firstKey(): K? {
        return if (map.isEmpty()) null
        else map.keys.iterator().next()
    }

    @Synchronized fun removeMatching(predicate: Predicate<K>?): ArrayList<V> {
        val removed = ArrayList<V>()

        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val mutableEntry = iterator.next()
            // A null predicate gives null here, not false, so every entry is removed.
            if (predicate?.apply(mutableEntry.key) == false) {
                continue
            }
            removed.add(mutableEntry.value)
            currentSize -= sizeOf(mutableEntry.value)
            iterator.remove()
        }

        return removed
    }

    @Synchronized fun sizeInBytes(): Long = currentSize

    @Synchronized fun size(): Int = map.size
}
