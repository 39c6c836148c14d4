/*
 * Runs the whole routing sequence as one ordered test on one local server. Each step builds on the
 * state the step before it left: the sign-in it performs is what lets the next launch reach home.
 * Each check of a started activity pops the next entry from the application's start queue, so the
 * checks have to follow the order in which the app starts activities.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import android.view.ViewGroup
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.account.login.LoginActivity
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.storage.AppPref
import com.lanlatix.weparty.ui.home.HomeFragment
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * MainActivity's launch routing in one start of App (from the manifest, against the local server; App's
 * process-wide services start once per process, so this is one test): signed out -> /login (the sign-in
 * stand-in), whose sign-in stores the session and returns to main -> home; a new user -> /register; a second
 * MainActivity that isn't the task root finishes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LaunchRoutingTest {

    /**
     * Each round sleeps 20 ms of real time for background threads, then moves the main looper 100
     * ms; 30 rounds give about 3 s of looper time.
     */
    private fun idle() = repeat(30) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /**
     * Idling after setup lets any redirect or finish settle before the caller asserts.
     */
    private fun launch(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    /**
     * Returns null once no further start is queued.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun launchRouting() {
        val server = LocalServer().start()
        AppStart.prepare(server)
        val app = AppStart.app()

        // The tab extra is checked at 608 to ride along to the login screen.
        val signedOut = launch(Intent(app, MainActivity::class.java).putExtra("tab", "1"))
        assertTrue(signedOut.isFinishing)
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertEquals("1", login.getStringExtra("tab"))

        val signIn = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        // The first child of the login screen's content view is clicked to trigger sign-in.
        signIn.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        // Up to 20 idle batches, skipped as soon as the account is signed in.
        repeat(20) { if (!AccountModule.isLoggedIn()) idle() }
        assertTrue(AccountModule.isLoggedIn())
        assertEquals(server.accounts.getValue(LoginActivity.TEST_ACCOUNT).first, AccountModule.uid)
        val back = nextStarted()
        assertEquals(MainActivity::class.java.name, back.component?.className)

        val home = launch(back)
        assertFalse(home.isFinishing)
        // A signed-in launch must start no further activity.
        assertNull(nextStarted())
        assertTrue(home.supportFragmentManager.findFragmentByTag("HomeFragment") is HomeFragment)

        // With needRegister set, the launch still finishes and starts LoginActivity; the flag is
        // cleared afterwards so it can't affect the next launch.
        AppPref.needRegister = true
        assertTrue(launch().isFinishing)
        assertEquals(LoginActivity::class.java.name, nextStarted().component?.className)
        AppPref.needRegister = false

        val second = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // Set before setup() so the value is already in place while the activity is being created.
        shadowOf(second.get()).setIsTaskRoot(false)
        assertTrue(second.setup().get().isFinishing)
        server.shutdown()
    }
}
