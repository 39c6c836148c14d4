/*
 * Sends a steady stream of synthetic events to weNextReporter on the wenext thread pool for a set
 * time. Once a second it logs the count sent, plus the cache count and backoff level when the
 * reporter is a WeNextReporter. start ends any earlier run before launching one job, which stop
 * cancels.
 */
package com.lanlatix.frame.statistics.report

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * WeNextReporter 压测工具。
 * 调用：
 * WeNextReporterDebugBench.start(durationMs = 10_000, ratePerSecond = 10)
 */
object WeNextReporterDebugBench : CoroutineScope {

    private const val TAG = "tag_stat_wenext"

    /**
     * SupervisorJob keeps one failed run from cancelling the scope, so later start calls can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.wenextThreadPool)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var job: Job? = null
    @Volatile
    private var totalSent: Long = 0

    fun start(
        durationMs: Long = 10_000,
        ratePerSecond: Int = 10
    ) {
        // Runs before the argument checks, so even a call with bad arguments ends the previous
        // run.
        stop()
        require(durationMs > 0) { "durationMs must be > 0" }
        require(ratePerSecond > 0) { "ratePerSecond must be > 0" }
        // Integer division: rate 10 gives 100 ms and rate 3 gives 333 ms. Rate 2000 gives 0,
        // raised to 1 ms, so real throughput stays below about 1000 per second.
        val perEventDelayMs = (1000 / ratePerSecond).toLong().coerceAtLeast(1)
        totalSent = 0

        AppBase.instance.logger.i(
            TAG,
            "bench start, durationMs:$durationMs, ratePerSecond:$ratePerSecond, delay:${perEventDelayMs}ms"
        )
        job = launch {
            val startAt = System.currentTimeMillis()
            // Adding 1000 after each log keeps the logs on whole seconds from the start instead of
            // drifting.
            var lastLogAt = startAt + 1000
            while (isActive) {
                val now = System.currentTimeMillis()
                if (now - startAt >= durationMs) break
                // "num" carries the count sent before this event, giving 0, 1, 2 and so on.
                weNextReporter.report(
                    "bench_wenext_reporter",
                    mapOf(
                        "action" to "bench",
                        "page" to WeNextReporterDebugBench::class.java.simpleName,
                        "source" to "send_later_pressure",
                        "str_key_1" to "bench_payload",
                        "num" to totalSent
                    ),
                    false
                )
                totalSent++
                if (now >= lastLogAt) {
                    logState(ratePerSecond)
                    lastLogAt += 1000
                }
                delay(perEventDelayMs)
            }
            // Reached when the duration elapses; cancellation during delay throws and skips both
            // logs.
            logState(ratePerSecond)
            AppBase.instance.logger.i(TAG, "bench end, totalSent:$totalSent")
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    private suspend fun logState(ratePerSecond: Int) {
        // A reporter of another type logs only rate and total.
        val wenext = weNextReporter as? WeNextReporter
        if (wenext == null) {
            AppBase.instance.logger.i(TAG, "bench state, rate:$ratePerSecond, totalSent:$totalSent")
            return
        }
        AppBase.instance.logger.i(
            TAG,
            "bench state, rate:$ratePerSecond, totalSent:$totalSent, " +
                "queue:${wenext.debugCacheCount()}, backoff:${wenext.backoffLevel}"
        )
    }
}
