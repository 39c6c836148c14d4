/*
 * Holds one single-thread executor, created on the first getExecutor call and then shared by every
 * caller.
 */
package com.lanlatix.frame.apm.plugins.uiblock

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AnalyzeExecutor {
    @JvmField
    val executorLazy = lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun getExecutor(): ExecutorService {
        return executorLazy.value
    }
}
