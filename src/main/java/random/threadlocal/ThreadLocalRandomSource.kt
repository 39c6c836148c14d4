// AbstractPlatformRandom is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random.threadlocal

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import kotlin.random.AbstractPlatformRandom

/**
 * A Kotlin Random that fetches ThreadLocalRandom.current() on every call, so one instance can
 * serve many threads without sharing generator state.
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {

    /**
     * A getter, not a stored field, so inherited methods that go through impl also use the calling
     * thread's generator.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    /**
     * The bounded overrides forward to ThreadLocalRandom's own range methods, which reject empty
     * or non-positive ranges.
     */
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
