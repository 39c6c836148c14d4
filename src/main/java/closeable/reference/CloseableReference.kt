/*
 * Wraps a value in a SharedReference so several CloseableReference handles can point at one
 * resource, each closed on its own. Handles come from the companion factories or from clone, which
 * builds a new handle on the same SharedReference through the public constructor. get and clone
 * require an open handle, while cloneOrNull and cloneRef return null instead of throwing. close
 * marks the handle closed and then calls release on the shared reference, and finalize logs and
 * closes any handle that was never closed.
 */
package closeable.reference

import com.facebook.common.internal.Closeables
import com.lanlatix.frame.base.AppBase
import com.opensource.svgaplayer.refrence.SharedReference
import java.io.Closeable
import java.io.IOException

class CloseableReference<T> : Cloneable, Closeable {
    companion object {
        /**
         * Releaser used by of: it asks Closeables.close to swallow IOException, and the catch also
         * keeps any IOException from leaving the releaser.
         */
        val closeableReleaser = ResourceReleaser<Closeable> { closeable ->
            try {
                Closeables.close(closeable, true)
            } catch (e: IOException) {
            }
        }

        fun closeQuietly(closeable: CloseableReference<*>?) {
            closeable?.close()
        }

        fun <T : Closeable> of(t: T?): CloseableReference<T>? {
            // The unchecked cast lets one shared releaser serve every T that is a Closeable. A
            // null input yields null rather than a handle.
            return if (t == null) null else CloseableReference(t, closeableReleaser as ResourceReleaser<T>)
        }

        fun <T> wrapWithReleaser(t: T, resourceReleaser: ResourceReleaser<T>): CloseableReference<T> {
            return CloseableReference(t, resourceReleaser)
        }

        /**
         * Null counts as invalid, so a caller can test a handle that may be absent in one call.
         */
        fun <T> isValidReference(closeableReference: CloseableReference<T>?): Boolean = closeableReference != null && closeableReference.isValid

        fun <T> cloneRef(closeableReference: CloseableReference<T>?): CloseableReference<T>? {
            return closeableReference?.cloneOrNull()
        }
    }

    private var closed: Boolean = false

    private val sharedReference: SharedReference<T>

    // Shares an existing reference and registers one more holder on it.
    constructor(sharedReference: SharedReference<T>) {
        this.sharedReference = sharedReference
        sharedReference.addReference()
    }

    /**
     * Starts a fresh SharedReference for a new value. Unlike the public constructor, it does not
     * call addReference.
     */
    private constructor(t: T, resourceReleaser: ResourceReleaser<T>) {
        sharedReference = SharedReference(t, resourceReleaser)
    }

    @get:Synchronized
    val isValid: Boolean
        get() = !closed

    @Synchronized
    fun cloneOrNull(): CloseableReference<T>? {
        // This shares a lock with isValid and clone, so the check and the clone see the same
        // closed flag. A closed handle yields null.
        return if (isValid) clone() else null
    }

    /**
     * The flag flips under the lock, but release runs outside it. A second close returns early, so
     * release runs at most once per instance.
     */
    override fun close() {
        synchronized(this) {
            if (closed) return
            closed = true
        }
        sharedReference.release()
    }

    @Throws(Throwable::class)
    protected fun finalize() {
        // A handle that is already closed returns silently. Only handles that were never closed
        // get logged and then closed.
        synchronized(this) {
            if (closed) {
                return
            }
        }

        AppBase.logger.error(
            "[SVGA]_closeable_reference",
            "Finalized without closing: " + System.identityHashCode(this) + " " + System.identityHashCode(sharedReference)
        )

        close()
    }

    @Synchronized
    fun get(): T {
        // This throws IllegalStateException once the handle is closed, and the !! throws if the
        // shared value is null.
        check(!closed)
        return sharedReference.value!!
    }

    @Synchronized
    public override fun clone(): CloseableReference<T> {
        // Cloning a closed handle throws. Each clone is a separate handle that must be closed on
        // its own.
        check(isValid)
        return CloseableReference(sharedReference)
    }
}
