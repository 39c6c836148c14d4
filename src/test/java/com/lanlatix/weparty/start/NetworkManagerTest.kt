package com.lanlatix.weparty.start

import android.app.Activity
import com.lanlatix.weparty.App
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** App's network manager: a signed-in app on screen keeps its socket, PINGs at the server's interval and reconnects after a drop. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NetworkManagerTest {
    private val server = LocalServer().start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun signedInAppPingsAtTheServersIntervalAndReconnectsAfterADrop() {
        server.pingIntervalMs = 1_000
        AppStart.prepare(server, signedIn = true)
        RuntimeEnvironment.getApplication() as App
        // in the background nothing connects; a screen coming up does
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil(20_000) { server.pings.size >= 3 }
        assertTrue(server.pings.toString(), server.pings.size >= 3)
        // the first PING goes at connect, the next ones at the interval the server answered
        val gaps = server.pings.zipWithNext { a, b -> b - a }.drop(1)
        assertTrue(gaps.toString(), gaps.all { it >= 900 })

        val handshakes = server.handshakes.size
        server.dropSockets()
        AppStart.idleUntil(20_000) { server.handshakes.size > handshakes && server.connections == 1 }
        assertEquals(1, server.connections)
        val pings = server.pings.size
        AppStart.idleUntil(10_000) { server.pings.size > pings }
        assertTrue(server.pings.size > pings)
        screen.pause().stop().destroy()
    }
}
