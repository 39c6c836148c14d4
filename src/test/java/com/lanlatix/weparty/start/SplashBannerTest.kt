package com.lanlatix.weparty.start

import android.content.Intent
import android.widget.TextView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.splash.SplashFragment
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.OperationDesk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * A splash banner an earlier start fetched (MainStartUpFragment's OperationModule.prefetchConfig, kept by the operation
 * split) makes MainActivity's next launch show the splash first; when it ends, MainActivity goes on to the home.
 * (App's services start once per process and MainActivity reads the banner once per process, so the earlier start's
 * fetch is its prefetch step and the start shown is this process's first MainActivity.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class SplashBannerTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer().start()
        server.operation.banners += OperationDesk.Banner(8, 10, "https://cdn.test/splash.png", "", clientJson = """{"skipTime":1}""")
        AppStart.prepare(server, signedIn = true)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aKeptSplashBannerShowsTheSplashBeforeTheHome() {
        val app = AppStart.app()
        runBlocking { OperationModule.prefetchConfig() } // the earlier start's post-launch fetch
        server.operation.banners.clear() // the server's answer no longer matters: the banner was kept

        val launch = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = launch.get()
        AppStart.idleUntil(200) { false }
        val splash = main.supportFragmentManager.findFragmentByTag("SplashFragment") as SplashFragment
        assertNull(main.supportFragmentManager.findFragmentByTag("HomeFragment"))
        assertEquals("https://cdn.test/splash.png", MainActivity.getBannerInfo()?.icon)
        assertTrue(splash.requireView().findViewById<TextView>(R.id.tv_skip)!!.text.contains("1"))

        // after its skip time the splash hands over to /main, which shows the home
        var next: Intent? = null
        AppStart.idleUntil(3_000) { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        launch.newIntent(next)
        AppStart.idleUntil(2_000) { main.supportFragmentManager.findFragmentByTag("HomeFragment") is HomeFragment }
        assertTrue(main.supportFragmentManager.findFragmentByTag("HomeFragment") is HomeFragment)
    }
}
