/*
 * Supplies executors for loading work; a null property lets SVGAExecutors build its own pool.
 */
package com.opensource.svgaplayer.executor

import java.util.concurrent.Executor

interface ExecutorProvider {
    val ioExecutor: Executor?
    val backgroundExecutor: Executor?
    val networkExecutor: Executor?
}
