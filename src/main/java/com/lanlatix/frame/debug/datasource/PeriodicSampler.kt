/*
 * Base for samplers that run on the handler from requirePerformanceHandler. The task calls sample
 * and then scheduleNext, which drops any pending task and posts a new one a second later. The
 * cycle repeats until cancel.
 */
package com.lanlatix.frame.debug.datasource

abstract class PeriodicSampler {
    val task = Runnable { runSample(this) }

    abstract fun sample()

    open fun scheduleNext() {
        requirePerformanceHandler().removeCallbacks(task)
        requirePerformanceHandler().postDelayed(task, 1000L)
    }

    open fun cancel() {
        requirePerformanceHandler().removeCallbacks(task)
    }

    companion object {
        fun runSample(sampler: PeriodicSampler) {
            sampler.sample()
            sampler.scheduleNext()
        }
    }
}
