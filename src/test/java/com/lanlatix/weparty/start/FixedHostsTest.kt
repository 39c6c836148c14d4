package com.lanlatix.weparty.start

import android.content.Intent
import app.i18n.StringResolver
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The fixed hosts, pointed at the local server by the debug setting key_fixed_host_url: a signed-in start
 * delivers its stat batch to the server's /log, and the config center loads the server's dynamic-string file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FixedHostsTest {

    @Test
    fun statUploadAndConfigCenterReachTheLocalServer() {
        val server = LocalServer().start()
        server.configCenter.files["app/h5-prod/json/resource_dynamic_string.json"] =
            """{"version":2,"stringList":{"en":"{\"greeting\":\"Hello from the local server\"}"}}"""
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()

        AppStart.idleUntil(15_000) { server.statBatches.isNotEmpty() && StringResolver.getString("greeting") != null }
        assertEquals("Hello from the local server", StringResolver.getString("greeting"))
        assertTrue(server.statBatches.first().map { it.asJsonObject["platform"].asString }.all { it == "android" })
        server.shutdown()
    }
}
