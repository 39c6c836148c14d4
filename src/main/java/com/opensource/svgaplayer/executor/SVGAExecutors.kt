/*
 * Resolves the executors that the player's loading work runs on, each created lazily on first
 * access. For background, io and network work, a non-null provider executor is used when both the
 * provider and that property are non-null. Otherwise a fixed pool of two named threads with an
 * unbounded queue is built. UI work always goes to a MainThreadExecutor, and the provider is not
 * consulted for it.
 */
package com.opensource.svgaplayer.executor

import app.concurrent.NamedThreadFactory
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SVGAExecutors(private val executorProvider: ExecutorProvider?) {

    val backgroundExecutor: Executor by lazy {
        executorProvider?.backgroundExecutor
                ?: ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("svga-bg-executors", Thread.NORM_PRIORITY)).apply {
                    // Core threads may also time out, so an idle default pool drops to zero
                    // threads after 10 seconds and starts threads again on the next task.
                    this.allowCoreThreadTimeOut(true)
                }
    }

    val ioExecutor: Executor by lazy {
        executorProvider?.ioExecutor
                ?: ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("svga-io-executors", Thread.NORM_PRIORITY)).apply {
                    this.allowCoreThreadTimeOut(true)
                }
    }

    val uiExecutor: Executor by lazy {
        MainThreadExecutor()
    }

    val networkExecutor: Executor by lazy {
        executorProvider?.networkExecutor
                ?: ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("svga-network-executors", Thread.NORM_PRIORITY)).apply {
                    this.allowCoreThreadTimeOut(true)
                }
    }

}
