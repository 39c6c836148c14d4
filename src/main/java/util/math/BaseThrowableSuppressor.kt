package util.math

import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * Platform helpers that work on any SDK level; subclasses use the newer platform calls where the
 * SDK has them.
 */
open class BaseThrowableSuppressor {

    /** Adds [exception] to the suppressed list of [cause] where the runtime offers it (found by reflection). */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        runCatching {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        }
    }

    /** A random source over java.util.Random. */
    open fun getRandom(): Random = java.util.Random().asKotlinRandom()
}
