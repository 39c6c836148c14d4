package com.lanlatix.weparty.start

import android.content.Intent
import android.os.Looper
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.module.certification.CertificationLocalService
import com.lanlatix.weparty.module.certification.CertificationScene
import com.lanlatix.weparty.storage.AppPref
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** After a signed-in launch, MainStartUpFragment starts the post-launch services in three waves (now, +2 s, +3 s). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainStartUpTest {
    private val server = LocalServer().start()
    private val configRequests = AtomicInteger()

    @Before
    fun signIn() {
        AppStart.prepare(server, signedIn = true)
        server.http("config/getGlobalConfig") {
            configRequests.incrementAndGet()
            mapOf("seqid" to 0L, "configs" to emptyMap<Int, List<String>>())
        }
    }

    @After
    fun stop() = server.shutdown()

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what, check())
    }

    @Test
    fun thePostLaunchServicesStartInThreeWaves() {
        AppStart.app()
        AppPref.userInfo = "{\"uid\":1}"
        CertificationLocalService.saveToken(CertificationScene.SCENE_ANCHOR_JOIN, "join-token")
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("StartUpFragment"))

        // first wave, at once: the account cache is dropped; the global config is not asked for yet
        waitFor("account cache dropped") { AppPref.userInfo.isEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        Thread.sleep(200)
        assertEquals(0, configRequests.get())
        assertEquals("join-token", CertificationLocalService.getToken(CertificationScene.SCENE_ANCHOR_JOIN))

        // second wave (+2 s): the global config is switched on and fetched from the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        waitFor("global config fetched") { configRequests.get() > 0 }
        assertEquals("join-token", CertificationLocalService.getToken(CertificationScene.SCENE_ANCHOR_JOIN))

        // third wave (+3 s): among the rest, the anchor-join certification token is cleared
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        waitFor("certification token cleared") {
            CertificationLocalService.getToken(CertificationScene.SCENE_ANCHOR_JOIN).isEmpty()
        }
    }
}
