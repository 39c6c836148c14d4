package com.lanlatix.weparty.start

import android.content.Intent
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import com.lanlatix.weparty.ui.home.util.HomeTabState
import com.lanlatix.weparty.ui.tab.HomeTab
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The home shell as a signed-in start shows it: MainActivity's HomeFragment with its tab strip and pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeShellTest {
    private val server = LocalServer().start()

    @Before
    fun signIn() { AppStart.prepare(server, signedIn = true); AppStart.app() }

    @After
    fun stop() = server.shutdown()

    private fun intent() = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)

    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent()).setup().also { idle() }

    /** Frames come only as the clock moves (AppStart pauses the choreographer), and a pending frame holds the queue. */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    private val ActivityController<MainActivity>.home: HomeFragment
        get() = get().supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment

    @Test
    fun theTabStripFromTheConfigOpensOnTheSavedOrGivenTabAndSwitches() {
        val controller = launch()
        val home = controller.home

        assertEquals(listOf(HomeTab.USER_LIST, HomeTab.MOMENT, HomeTab.ROOM_LIST, HomeTab.MESSAGE, HomeTab.ME),
            home.tabs.map { it.type })
        assertEquals(5, home.tlTab.tabCount)
        assertEquals(5, home.vpContent.adapter!!.itemCount)
        assertEquals(0, home.vpContent.currentItem)
        assertEquals(HomeTab.USER_LIST, HomeTabState.getCurrentTab())

        // selecting a tab shows its page; only the message tab counts as visited
        home.tlTab.getTabAt(2)!!.select()
        idle()
        assertEquals(2, home.vpContent.currentItem)
        assertEquals(HomeTab.ROOM_LIST, HomeTabState.getCurrentTab())
        assertFalse(HomeLocalService.hasVisitMessageTab)

        home.tlTab.getTabAt(3)!!.select()
        idle()
        assertEquals(3, home.vpContent.currentItem)
        assertTrue(HomeLocalService.hasVisitMessageTab)

        // a tab extra switches the shown home; an unknown tab keeps the page
        home.tlTab.getTabAt(0)!!.select()
        idle()
        assertEquals(0, home.vpContent.currentItem)
        controller.newIntent(intent().putExtra("tab", HomeTab.MESSAGE.tab))
        idle()
        assertEquals(3, home.vpContent.currentItem)
        assertEquals(HomeTab.MESSAGE, HomeTabState.getCurrentTab())

        controller.newIntent(intent().putExtra("tab", "no-such-tab"))
        idle()
        assertEquals(3, home.vpContent.currentItem)

        // the saved tab opens at its place in the strip; an unknown one leaves the first
        // ME is number 3 but sits last in the strip
        HomeLocalService.userHomeTabNumber = HomeTab.ME.number
        val saved = launch().home
        assertEquals(4, saved.vpContent.currentItem)
        assertTrue(saved.tlTab.getTabAt(4)!!.isSelected)
        assertEquals(HomeTab.ME, HomeTabState.getCurrentTab())

        // 6 (the room list's video sub tab) is no home tab
        HomeLocalService.userHomeTabNumber = HomeTab.ROOM_LIST_VIDEO
        assertEquals(0, launch().home.vpContent.currentItem)
    }
}
