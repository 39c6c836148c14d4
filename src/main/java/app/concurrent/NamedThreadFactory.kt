package app.concurrent

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * A ThreadFactory implementation that assigns a custom name and priority to each newly created Thread instance.
 *
 * @param baseName The base name to use for newly created threads. The name of each thread will be assigned a unique,
 *                 auto-incrementing integer suffix.
 */
class NamedThreadFactory(private val baseName: String, private val priority: Int) : ThreadFactory {

    /**
     * Threads come from the default factory, so its thread group and non-daemon setting are kept.
     * Only the name and priority change.
     */
    private val defaultFactory: ThreadFactory = Executors.defaultThreadFactory()
    private val threadCounter = AtomicInteger(0)

    /**
     * Constructs a new Thread instance with a custom name and priority, based on the default ThreadFactory.
     *
     * @param runnable The Runnable to execute on the new Thread.
     * @return A new Thread instance with the specified name and priority.
     */
    override fun newThread(runnable: Runnable?): Thread {
        val thread = defaultFactory.newThread(runnable)
        // getAndIncrement keeps suffixes distinct under concurrent calls, starting at 0: "base-0",
        // "base-1".
        val threadName = "$baseName-${threadCounter.getAndIncrement()}"
        thread.name = threadName
        // setPriority throws IllegalArgumentException when priority is outside
        // Thread.MIN_PRIORITY..MAX_PRIORITY (1..10).
        thread.priority = priority
        return thread
    }
}
