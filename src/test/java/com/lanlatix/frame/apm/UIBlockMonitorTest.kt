/*
 * Checks that UIBlockMonitor, registered with APM at a 3 s timeout, reports a main-thread message
 * that stalls past the timeout and not one that stays under it. It also checks that
 * StackTraceFormatter gives two concurrent threads the same text each gets alone. Reports travel
 * from the monitor through the event handler into a queue that the test thread polls. The short
 * stall is posted first, so a wrong report of it would be the first one polled and would fail the
 * block-time check.
 */
package com.lanlatix.frame.apm

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.test.platform.app.InstrumentationRegistry
import app.apm.APM
import app.apm.dispatch.AbstractApmEventHandler
import com.lanlatix.frame.apm.core.base.MonitorEvent
import com.lanlatix.frame.apm.plugins.uiblock.BlockStat
import com.lanlatix.frame.apm.plugins.uiblock.UIBlockMonitor
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import plugin.ApmPlugin
import stacktrace.StackTraceFormatter
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// The main looper runs its real loop on its own thread here, so its message log reaches the monitor.
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner::class)
class UIBlockMonitorTest {

    private val reported = LinkedBlockingQueue<Pair<ApmPlugin, MonitorEvent>>()

    /** Busy for millis on the app's clock, giving the sampler thread real time to look at it. */
    private fun stallMainThread(millis: Long) {
        // Integer division keeps only whole 50 ms steps. 4_500 gives 90 rounds: 90 × 50 = 4,500 ms
        // through SystemClock.sleep plus 90 × 5 = 450 ms of Thread.sleep. A value of 120 would
        // give only 2 rounds.
        repeat((millis / 50).toInt()) {
            SystemClock.sleep(50)
            Thread.sleep(5)
        }
    }

    /**
     * Posts the block to the main looper and idles the looper before returning, so the stalls are
     * handed over one at a time, in the order the test calls them.
     */
    private fun runOnMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLongMainThreadMessageIsReportedAsABlockAndAShortOneIsNot() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        // as the app's APM start-up sets it up
        APM.init(app) {
            addEventHandler(object : AbstractApmEventHandler() {
                override fun onEvent(plugin: ApmPlugin, event: MonitorEvent) {
                    reported.add(plugin to event)
                }
            })
            addPlugin(UIBlockMonitor {
                it.timeoutMillis = 3 * 1000
                it.enabled = true
            })
        }
        // the monitor watches the main looper once an activity is resumed
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            Robolectric.buildActivity(Activity::class.java).setup()
        }

        runOnMain { stallMainThread(500) }
        runOnMain { stallMainThread(4_500) }

        val (plugin, event) = reported.poll(10, TimeUnit.SECONDS) ?: error("no block reported")
        assertTrue(plugin is UIBlockMonitor)
        val block = event as BlockStat
        // The reported time must be at least the timeout and no more than the whole stall:
        // 3_000..4_500 for the 4_500 ms message.
        assertTrue("block time ${block.blockTime}", block.blockTime in 3_000L..4_500L)
        assertTrue(block.toMap().getValue("stack").contains("stallMainThread"))
        // Gives any further report half a second to arrive before the queue is checked for
        // emptiness.
        Thread.sleep(500)
        assertTrue("the short message was reported too", reported.isEmpty())
    }

    @Test
    fun twoThreadsFormatTheirOwnStacksAtOnce() {
        // The two 20-frame stacks differ per thread in class, file and method names (T0 against
        // T1), so output that mixes the two cannot equal either expected string.
        val stacks = List(2) { n -> Array<StackTraceElement?>(20) { StackTraceElement("T$n", "m$it", "T$n.kt", it) } }
        val expected = stacks.map { StackTraceFormatter.formatStackTrace(it) }
        val pool = Executors.newFixedThreadPool(2)
        try {
            val results = stacks.map { stack -> pool.submit<List<String>> { List(5_000) { StackTraceFormatter.formatStackTrace(stack) } } }
            results.forEachIndexed { n, result -> result.get().forEach { assertEquals(expected[n], it) } }
        } finally {
            pool.shutdown()
        }
    }
}
