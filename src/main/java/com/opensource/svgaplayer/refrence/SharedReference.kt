package com.opensource.svgaplayer.refrence

import com.lanlatix.frame.base.AppBase
import closeable.reference.ResourceReleaser
import java.util.IdentityHashMap

/**
 * Utility class that wraps a resource and reference counts it.
 *
 * The resource is handed to [resourceReleaser] once the last reference is released.
 */
class SharedReference<T> constructor(
    t: T,
    resourceReleaser: ResourceReleaser<T>,
) {

    /**
     * Reads are synchronized. The value becomes null once the last reference is released.
     */
    @get:Synchronized var value: T? = t
        private set
    private var refCount: Int = 1

    val resourceReleaser: ResourceReleaser<T>

    init {
        this.resourceReleaser = resourceReleaser
        // The count starts at 1. The wrapped object is registered by identity, so wrapping the
        // same object twice counts it twice.
        increment(t as Any)
    }

    @Synchronized
    fun isValid(): Boolean {
        return refCount > 0
    }

    // This should only be accessed when you believe you have at least 1 ref-count.
    @Synchronized
    fun addReference() {
        ensureValid()
        refCount++
    }

    /**
     * Only the call that drops the count to zero frees the resource. Calling this again after that
     * throws NullReferenceException.
     */
    fun release() {
        if (decrementRefCount() == 0) {
            val deadValue: T =
                synchronized(this) {
                    // Exactly one caller gets here: once the count is zero, later calls fail in
                    // ensureValid. So value is still set.
                    val temp = value!!
                    value = null
                    temp
                }
            resourceReleaser.release(deadValue)
            decrement(deadValue as Any)
        }
    }

    fun ensureValid() {
        if (!SharedReference.isValid(this)) {
            throw NullReferenceException()
        }
    }

    /** @return the new ref-count */
    @Synchronized
    fun decrementRefCount(): Int {
        ensureValid()
        check(refCount > 0)
        return --refCount
    }

    class NullReferenceException : RuntimeException("Null shared reference")

    companion object {
        /**
         * IdentityHashMap compares keys by reference, not equals(). It counts how many
         * SharedReference instances wrap each object.
         */
        private val liveObjects: MutableMap<Any, Int> = IdentityHashMap()

        /** @return true if the given reference is non-null and still holds at least one ref-count. */
        fun isValid(ref: SharedReference<*>?): Boolean {
            return ref != null && ref.isValid()
        }

        /**
         * Increment the count for the given value. Constructing our [SharedReference] will perform
         * the initial increment in this counting system.
         */
        private fun increment(value: Any) {
            synchronized(liveObjects) {
                var count = liveObjects[value]
                if (count == null) {
                    count = 1
                } else {
                    count++
                }
                liveObjects[value] = count
            }
        }

        /**
         * Decrement the count for the given value. The given value must have already been used to
         * construct a [SharedReference] by calling [increment].
         */
        private fun decrement(value: Any) {
            synchronized(liveObjects) {
                val count = liveObjects[value]
                if (count == null) {
                    // A missing entry is only logged, not thrown.
                    AppBase.instance.logger.i("[SVGA]_SharedReference", "No entry in sLiveObjects for value of type " + value.javaClass)
                } else if (count == 1) {
                    // The entry is removed at the last count, so the map stops holding the object.
                    liveObjects.remove(value)
                } else {
                    liveObjects[value] = count - 1
                }
            }
        }
    }
}
