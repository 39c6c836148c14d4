/*
 * Fixed-capacity stack of reusable instances: release pushes, and acquire pops the most recently
 * released one or returns null when empty.
 */
package svga.support

/**
 * 简单对象池.
 */
internal open class ObjectPool<T>(maxSize: Int) {

    private val pool: Array<Any?>
    private var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    fun contains(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    open fun release(instance: T): Boolean {
        // Membership uses identity, and releasing the same instance twice throws
        // IllegalStateException; a full pool returns false and keeps nothing.
        check(!contains(instance)) { "Already in the pool!" }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    open fun acquire(): T? {
        if (size > 0) {
            val last = size - 1
            val result = pool[last]
            // Clearing the slot stops the pool holding a reference to an instance it has handed
            // out.
            pool[last] = null
            size--
            return result as T
        }
        return null
    }
}
