/*
 * Runs APM end to end under Robolectric: the system-stat monitor samples every second on the main
 * looper, idle advances that looper's clock, and StatTestServer collects the reported events. The
 * counter taken grows as samples are taken. samples() counts uploaded APM-SystemInfo events, which
 * arrive on other threads and so are polled. The setup order is AppUtil, then the startup provider
 * that starts ProcessLifecycleOwner, then ApmManager.init, addModule and start.
 */
package apm

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.startup.InitializationProvider
import apm.monitor.SystemStatMonitor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanlatix.frame.apm.utils.ApmLogLevel
import com.lanlatix.frame.statistics.StatTestServer
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ApmSampleReportTest {
    private val server = StatTestServer.server

    /**
     * Flattens every uploaded batch into its events and keeps only the system-info ones.
     */
    private fun samples(): List<JsonObject> = server.statBatches.flatMap { it.map { e -> e.asJsonObject } }
        .filter { it["event_id"].asString == "APM-SystemInfo" }

    /**
     * Advances Robolectric's main-looper clock by millis, running every task that falls due within
     * that span.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Uploads run on the stat threads: waits up to 10 s for [count] to hold. */
    private fun awaitSamples(what: String, count: (Int) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Polls every 50 ms. On timeout the assert below fails, and its message lists the batches
        // received so far.
        while (!count(samples().size) && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue("$what: ${server.statBatches}", count(samples().size))
    }

    @Test
    fun systemInfoIsSampledAndReportedInTheForegroundOnlyAndAgainAfterComingBack() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        // the system creates the manifest's providers at process start: this one starts ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanlatix.weparty.androidx-startup")
        // as ApmModule sets it up, sampling every second on the main looper here
        ApmManager.init(EffectConfig(app, ApmLogLevel.DEBUG, handler = Handler(Looper.getMainLooper())))
        var taken = 0
        // The listener increments taken on each sample, so foreground and background can be
        // checked without waiting for uploads.
        ApmManager.addModule(SystemStatMonitor(true, 1000L, true, Int.MAX_VALUE, listener = { _, _, _ -> taken++ }))
        ApmManager.start()

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // 2.5 s of looper time at a 1 s interval gives two samples, and awaitSamples then waits
        // until both have been uploaded.
        idle(2_500)
        awaitSamples("two samples") { it >= 2 }
        val sample = samples().first()
        assertEquals("1", sample["action"].asString)
        // The event's event_value is a JSON string holding the report, and that report nests
        // another JSON string with the aggregate. Each report covers one sample: count 1 and
        // sampleCount 1.
        val params = JsonParser.parseString(sample["event_value"].asString).asJsonObject
        assertEquals(1, params["count"].asInt)
        assertTrue(params["int_key_3"].asLong > 0) // threads
        val aggregate = JsonParser.parseString(params["event_value"].asString).asJsonObject
        assertEquals(1, aggregate["sampleCount"].asInt)
        assertTrue(aggregate["maxThreadCount"].asLong > 0)

        // in the background the loop stops
        activity.pause().stop()
        // This first idle lets any sample already due run before the baseline is read. The next
        // three seconds must then add none.
        idle(1_000)
        val background = taken
        idle(3_000)
        assertEquals(background, taken)

        // back in the foreground it starts again
        activity.start().resume()
        idle(2_500)
        // After resuming, 2.5 s at one sample per second adds exactly two.
        assertEquals(background + 2, taken)
    }
}
