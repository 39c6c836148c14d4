/*
 * Removes cache entries that have been idle for at least the maximum live time, after a delay,
 * with at most one check pending at a time. scheduleMemoryCheck posts a MemoryChecker on the main
 * looper. run() clears expired entries on the background executor, then onCheckFinished runs on
 * the UI executor, clears the scheduled flag and schedules again if another request arrived in the
 * meantime. memoryCheckEnabled and checkScheduled are the shared state that links these steps.
 */
package com.opensource.svgaplayer.control

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import java.util.concurrent.TimeUnit
import app.memcache.CacheManager.CacheStateListener
import svga.support.Provider2
import com.facebook.bolts.Task

class MemoryChecker : Runnable {

    private fun runCacheCleanup() {
        // The global listener is cleared only when at least one entry was removed.
        if (clearExpiredCache()) {
            SVGAManager.getGlobalListener()?.clear()
        }
    }

    override fun run() {
        Task.call({ runCacheCleanup() }, SVGAManager.getSvgaExecutors().backgroundExecutor)
            .onSuccess({ onCheckFinished(it) }, SVGAManager.getSvgaExecutors().uiExecutor)
    }

    companion object {
        private var memoryCheckEnabled: Boolean = false
        private var checkScheduled: Boolean = false

        val maxCacheLiveTimeSupplier: Provider2<Long> by lazy { MaxCacheLiveTimeSupplier() }

        val cacheStateObserver: CacheStateListener<SvgaMemoryCacheKey> by lazy { CacheStateObserver() }

        /**
         * 请求内存检查时设置为true；若此时已有检查在等待，则该检查结束后会再安排一次
         * Set to true when a memory check is requested; if a check is already scheduled,
         * another one is scheduled after it finishes
         */
        fun setMemoryCheckEnabled(enabled: Boolean) {
            memoryCheckEnabled = enabled
        }

        /**
         * 内存检查已安排时为true，检查结束后设置为false
         * True while a memory check is scheduled, set to false when it finishes
         */
        fun setCheckScheduled(flag: Boolean) {
            checkScheduled = flag
        }

        fun isCheckScheduled(): Boolean = checkScheduled

        fun scheduleMemoryCheck() {
            // Set before the early return, so a request made while a check is pending is
            // remembered and rescheduled by onCheckFinished.
            setMemoryCheckEnabled(true)
            if (isCheckScheduled()) {
                return
            }

            setMemoryCheckEnabled(false)
            setCheckScheduled(true)
            AppBase.logger.i("[SVGA]_memory_checker", "----tryToCheckMemory ---->")
            val runnable = MemoryChecker()
            // Waits one live time plus ten seconds, 60000 + 10000 = 70000 ms with the current
            // supplier, so entries last accessed before scheduling have aged past the live time
            // when the check runs.
            val delayMillis = maxCacheLiveTimeSupplier.get() + TimeUnit.SECONDS.toMillis(10)
            Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis)
        }

        fun clearExpiredCache(): Boolean {
            val now = SystemClock.elapsedRealtime()
            val maxLiveTime = maxCacheLiveTimeSupplier.get()
            val clearcnt = SVGAManager.getMemoryCache().removeMatching(ExpiredCachePredicate(now, maxLiveTime))
            AppBase.logger.i("[SVGA]_memory_checker", "clearExpiredCache: clearcnt = $clearcnt")
            return clearcnt > 0
        }

        private fun onCheckFinished(unused: Task<Unit>) {
            setCheckScheduled(false)
            if (memoryCheckEnabled) {
                scheduleMemoryCheck()
            }
        }
    }
}
