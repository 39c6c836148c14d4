/*
 * Checks that the user filter's VIP options follow the signed-in user's VIP level. Setup seeds six
 * users and two VIP recharge configs, with level 3 enabling the country, gender-auth and
 * register-time options, and puts the user at VIP 1. The test waits until the configs, the profile
 * and a first list search are in place. At VIP 1 the locks show, a tap gives a toast naming level
 * 3, and a confirm sends genderVerification 0. After the level is raised to 3 and the profile
 * refreshed, a fresh dialog has no locks, and the chosen options reach the next search.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.jaygoo.widget.RangeSeekBar
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.userlist.UserFilterDialog
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import localserver.LocalServer
import localserver.UserDirectory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

/**
 * The user filter's VIP options follow the level split's configs and the signed-in user's VIP level: below the
 * configured level they stay locked and a tap names the level needed; at it they are open and reach the list's request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class VipFilterTest {
    private lateinit var server: LocalServer
    private var uid = 0L

    @Before
    fun setUp() {
        server = LocalServer().start()
        // Uids run 5001 to 5006, registered 20, 40, up to 120 days ago.
        server.users.users += (1..6).map { UserDirectory.User(uid = 5000L + it, name = "u$it", gender = 0, age = 25, online = true, registeredDaysAgo = it * 20) }
        server.level.vipRechargeLevelConfigs += mapOf("level" to 1)
        // Level 3 is the lowest config that enables the three options, which is why the toast
        // below names VIP 3.
        server.level.vipRechargeLevelConfigs += mapOf("level" to 3, "recommendCountry" to true, "recommendGenderAuth" to true, "recommendRegisterTime" to true)
        AppStart.prepare(server, signedIn = true)
        // getValue throws NoSuchElementException if "test-account" is not in the map; the uid is
        // the pair's first value.
        uid = server.accounts.getValue("test-account").first
        // The user starts at VIP 1, below the level that opens the options.
        server.level.vipLevels[uid] = 1
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls up to 10 s, then asserts, so a timeout fails with the given description.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        AppStart.idleUntil(10_000, check)
        assertTrue(what, check())
    }

    private fun openFilter(main: MainActivity): View {
        val dialog = UserFilterDialog.newInstance(HomeUserTabType.Online)
        dialog.show(main.supportFragmentManager)
        // its buttons drop a tap within 200 ms (looper clock) of the last one, the first tap too while the clock is below 200
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        // The view is read after the idle, so it has been created.
        return dialog.requireView()
    }

    /**
     * The lock icons are in the order country, real person, register days; both checks compare all
     * three as one list.
     */
    private val locks = listOf(R.id.iv_country_lock, R.id.iv_real_person_lock, R.id.iv_register_days_lock)

    @Test
    fun vipOptionsFollowTheUsersLevel() {
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Waiting for a first search here means the later count check (size > 1) can only pass on
        // a reload caused by confirming.
        waitFor("level configs and the user") {
            LevelModule.getVipRechargeLevelConfigs().size == 2 && ProfileModule.getCurrentUserInfo() != null && server.users.searches.isNotEmpty()
        }

        // VIP 1: locked, and a tap on real-person says which level opens it
        var filter = openFilter(main)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), locks.map { filter.requireViewById<View>(it).visibility })
        filter.requireViewById<View>(R.id.cl_gender_auth).performClick()
        assertEquals("Unlocked for VIP 3 and above", ShadowToast.getTextOfLatestToast())
        filter.requireViewById<View>(R.id.btn_confim).performClick()
        // While locked, the confirmed request carries genderVerification 0, even though
        // real-person was tapped.
        waitFor("list reloaded") { server.users.searches.last().get("genderVerification")?.asInt == 0 && server.users.searches.size > 1 }

        // VIP 3: open; the real-person choice and the register days reach the request
        server.level.vipLevels[uid] = 3
        // The locks are set when a dialog opens, so the new level is read back before a fresh
        // dialog is opened.
        ProfileModule.refreshProfile()
        waitFor("user at VIP 3") { ProfileModule.getCurrentUserInfo()?.getVipRechargeLevel() == 3 }
        filter = openFilter(main)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), locks.map { filter.requireViewById<View>(it).visibility })
        filter.requireViewById<View>(R.id.female_layout).performClick()
        filter.requireViewById<View>(R.id.cl_gender_auth).performClick()
        val days = filter.requireViewById<RangeSeekBar>(R.id.register_days_range_slider)
        val now = SystemClock.uptimeMillis()
        // The drag starts at x 0, the slider's left end, and lifts at a quarter of its width,
        // which moves the lower thumb; the width is non-zero only after layout.
        days.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 5f, 0))
        days.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, days.width / 4f, 5f, 0))
        filter.requireViewById<View>(R.id.btn_confim).performClick()
        // genderVerification 1 shows that the real-person choice was sent once unlocked.
        waitFor("list reloaded with the VIP options") { server.users.searches.last().get("genderVerification")?.asInt == 1 }
        val sent = server.users.searches.last()
        // The whole request is the failure message. The lower register bound must have moved above
        // 7 while the upper one stays at 180.
        assertTrue(sent.toString(), sent.get("minRegisterDate").asInt > 7 && sent.get("maxRegisterDate").asInt == 180)
    }
}
