/*
 * Guards an ArrayList with its own monitor: each change runs inside it, and reads that iterate
 * work on a copy taken inside it. The add methods skip any item equal to one already present, so
 * only insert can create duplicates.
 */
package com.lanlatix.frame.data.collections

class SynchronizedList<L>  {

    @JvmField
    val items = ArrayList<L>()

    fun remove(o: L) {
        synchronized(items) {
            items.remove(o)
        }
    }

    fun size() = items.size

    fun forEach(c: (L) -> Unit) {
        // The callback runs on this copy outside the lock, so it may add or remove items without
        // changing this pass.
        val list = ArrayList<L>()
        synchronized(items) {
            list.addAll(items)
        }
        list.forEach(c)
    }

    fun addIfAbsent(o: L) {
        synchronized(items) {
            if (!items.contains(o)) {
                items.add(o)
            }
        }
    }

    fun snapshot(): List<L> {
        val list = ArrayList<L>()
        synchronized(items) {
            list.addAll(items)
        }
        return list
    }

    fun any(predicate: (L) -> Boolean): Boolean {
        return snapshot().any(predicate)
    }

    fun clear() {
        synchronized(items) {
            items.clear()
        }
    }

    fun isEmpty() = items.isEmpty()

    fun addAllIfAbsent(l: List<L>) {
        synchronized(items) {
            l.forEach {
                if (!items.contains(it)) {
                    items.add(it)
                }
            }
        }
    }

    fun replaceAll(l: List<L>) {
        synchronized(items) {
            // The lock is reentrant, so clearing and refilling happen under one hold and other
            // threads never see the empty list in between; replaceAll([a, b, a]) leaves [a, b].
            clear()
            addAllIfAbsent(l)
        }
    }

    fun insert(i: Int, o: L) {
        synchronized(items) {
            items.add(i, o)
        }
    }

    override fun toString(): String {
        return snapshot().toString()
    }
}
