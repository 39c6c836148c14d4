package com.lanlatix.frame.startup.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Threads for the start-up tasks that don't run on the main thread. The pool grows as needed, so
 * a task waiting for its dependencies never keeps another task from a thread.
 */
class TaskExecutorManager private constructor() {
    private val count = AtomicInteger()

    private val executor: ExecutorService = Executors.newCachedThreadPool(ThreadFactory {
        Thread(it, "startup-${count.incrementAndGet()}")
    })

    fun defaultExecutor(): ExecutorService = executor

    companion object {
        private val manager by lazy { TaskExecutorManager() }

        @JvmStatic
        fun getInstance(): TaskExecutorManager = manager
    }
}
