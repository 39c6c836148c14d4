/*
 * Runs tasks on one shared cached thread pool. Its threads run at minimum priority, idle threads
 * are reused, and new threads are created on demand.
 */
package app.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

object TaskExecutor {

    private val threadFactory = ThreadFactory {
        Thread(it).apply {
            setPriority(Thread.MIN_PRIORITY)
        }
    }

    private val executor: ExecutorService = Executors.newCachedThreadPool(threadFactory)

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
