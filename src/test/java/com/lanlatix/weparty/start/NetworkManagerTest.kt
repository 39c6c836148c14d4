package com.lanlatix.weparty.start

import android.app.Activity
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.network.PingReq
import com.lanlatix.weparty.network.PingRes
import com.lanlatix.weparty.network.PingService
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.UserDirectory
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * App's network manager: a signed-in app on screen keeps its socket, PINGs at the server's interval and reconnects
 * after a drop; App's gender gate keeps pushes from their listeners while the user's gender is unknown.
 */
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
        // the account hasn't given its gender yet
        val uid = server.accounts.getValue("test-account").first
        server.profiles.accounts[uid] = UserDirectory.User(uid, "Max", gender = Gender.NO_INIT.gender, age = 30)
        val app = RuntimeEnvironment.getApplication() as App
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

        // a push that comes while the user's gender is unknown is claimed (InitNetwork's message handler) and
        // never reaches its listener; once the gender is known, the next one does
        val received = CopyOnWriteArrayList<Long>()
        app.networkService.subscribe(object : TopicListener<PingRes> {
            override fun onData(data: PingRes) { received.add(data.inRoomId) }
            override fun getTopic() = "ROOM_STATE"
            override fun accepts(data: PingRes) = true
        })
        server.push("ROOM_STATE", PingRes(0, 1))
        // the PING reply comes after the push on the socket: once it is back, the push has been read
        runBlocking { app.networkService.getService(PingService::class.java).ping(PingReq(emptyMap(), 0)) }
        server.profiles.accounts[uid] = UserDirectory.User(uid, "Max", gender = Gender.MALE.gender, age = 30)
        ProfileModule.refreshProfile()
        AppStart.idleUntil(5_000) { ProfileModule.getCurrentUserInfo()?.gender == Gender.MALE.gender }
        server.push("ROOM_STATE", PingRes(0, 2))
        AppStart.idleUntil(5_000) { received.isNotEmpty() }
        assertEquals(listOf(2L), received)
        screen.pause().stop().destroy()
    }
}
