package com.lanlatix.weparty.start

import com.lanlatix.frame.devicelevel.DeviceLevel
import com.lanlatix.frame.devicelevel.data.Performance
import com.lanlatix.frame.devicelevel.sp.DevicePerformancePref
import com.lanlatix.weparty.App
import localserver.LocalServer
import net.eltaria.NetworkTask
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Device level: App's start rates the device from the performance config, stores the score, and rates again only when told to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeviceLevelTest {
    private val server = LocalServer().start()
    private val configServer = MockWebServer()

    @After
    fun tearDown() {
        configServer.shutdown()
        server.shutdown()
    }

    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        }
    }

    /** App started; its start-up task InitOther rates the device (the config host is not reachable: the bundled config). */
    private fun startApp(): App {
        AppStart.prepare(server)
        val app = RuntimeEnvironment.getApplication() as App
        idleUntil { DevicePerformancePref.localConfig.isNotEmpty() }
        return app
    }

    /** Only the screen and SDK rules, so the level does not hang on the machine's CPU and memory. */
    private fun config(version: Int, dpi: Int, apiLevel: Int) = """{"version":$version,"evaluators":{
        "core_indicator":{"enable":true,"rules":{"low":{"dpi":"$dpi"},"high":{"webview":"110"}}},
        "api_level":{"enable":true,"rules":{"low":{"api_level":"$apiLevel"},"high":{}}},
        "hardware":{"enable":false,"rules":{"low":{},"high":{}}}}}"""

    private fun task(url: String) = object : NetworkTask {
        override val url = url
        override val response = OkHttpClient()
    }

    @Test
    fun startRatesTheDeviceThenAStoredOrNewerServedConfigRatesAgainElseTheScoreIsKept() {
        val app = startApp()
        // App's start rated the device from the bundled config
        assertTrue(DevicePerformancePref.localConfig, DevicePerformancePref.localConfig.contains("\"core_indicator\""))
        assertNotEquals(Performance.UNKNOWN, DeviceLevel.getPerformance())

        // after an app update, a stored config newer than the bundled one rates the device: mdpi (160) is within the
        // low dpi bound, and SDK 35 within the ultra-low API bound
        DevicePerformancePref.localConfig = config(version = 5, dpi = 320, apiLevel = 35)
        DevicePerformancePref.evaluatedAppVersionCode = -1
        DeviceLevel.init(app, task(""))
        idleUntil { DevicePerformancePref.evaluatedAppVersionCode != -1 }
        assertEquals(Performance.ULTRA_LOW, DeviceLevel.getPerformance())

        // nothing changed: the stored score stands, nothing is rated
        DevicePerformancePref.devicePerformance = Performance.HIGH.score
        DeviceLevel.init(app, task(""))
        repeat(30) { Thread.sleep(10); ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS) }
        assertEquals(Performance.HIGH, DeviceLevel.getPerformance())

        // the server has a newer config: 160 dpi is not low any more, and SDK 35 is over its API bound
        configServer.enqueue(MockResponse().setBody(config(version = 6, dpi = 120, apiLevel = 28)))
        configServer.start()
        DeviceLevel.init(app, task(configServer.url("/performance_config.json").toString()))
        idleUntil { DevicePerformancePref.localConfig.contains("\"version\":6") }
        assertEquals(Performance.MEDIUM, DeviceLevel.getPerformance())

        // SoC rules with a CPU list but no GPU list, the device not on it and no benchmark: they rate nothing, the
        // stored score stands
        DevicePerformancePref.localConfig = """{"version":7,"evaluators":{"soc":{"enable":true,"rules":{"low":{"cpu":"SM-J200H"},"high":{}}}}}"""
        DevicePerformancePref.evaluatedAppVersionCode = -1
        DeviceLevel.init(app, task(""))
        idleUntil { DevicePerformancePref.evaluatedAppVersionCode != -1 }
        assertEquals(Performance.MEDIUM, DeviceLevel.getPerformance())
    }
}
