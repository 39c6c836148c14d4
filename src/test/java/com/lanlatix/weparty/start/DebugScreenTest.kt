package com.lanlatix.weparty.start

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.account.login.LoginActivity
import com.lanlatix.weparty.debug.DebugActivity
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.debug.SwitchEnvironmentDialog
import com.lanlatix.weparty.debug.SwitchTestDialog
import com.lanlatix.weparty.module.account.AccountModule
import com.tencent.mmkv.MMKV
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.security.Permission

/**
 * The floating performance icon opens /debug; there the test account is switched (the user is signed out and the
 * next sign-in is that account's) and the server environment is switched to the test server (this machine through
 * the test host setting), after which the app restarts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DebugScreenTest {

    /**
     * Fails when the intent is null or targets another class, because the class names are compared
     * first; setup then takes the activity through create, start and resume with that same intent.
     */
    private inline fun <reified T : android.app.Activity> start(intent: Intent?): T {
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Polls for up to 2 s until the fragment with the given tag is laid out, since rows get view
     * holders only after layout. SwitchTestDialog's tag selects rv_list and any other tag selects
     * environment_list; position is the zero-based adapter position.
     */
    private fun FragmentActivity.pick(dialogTag: String, position: Int) {
        AppStart.idleUntil(2_000) { supportFragmentManager.findFragmentByTag(dialogTag)?.view?.isLaidOut == true }
        val list = supportFragmentManager.findFragmentByTag(dialogTag)!!.requireView().requireViewById<RecyclerView>(
            if (dialogTag == SwitchTestDialog::class.java.simpleName) R.id.rv_list else R.id.environment_list)
        // The lookup returns null for a row that is not bound, so the !! fails at once on a wrong
        // position.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun theIconOpensDebugWhichSwitchesTheTestAccountAndTheEnvironment() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        // Committed before the app starts, so the environment switch later builds both URLs from
        // this host.
        MMKV.mmkvWithID("pref_debug", Context.MODE_PRIVATE).putString("key_test_server_host", "127.0.0.1").commit()
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The icon comes from the frame debug module's resources and is attached after startup, so
        // the test polls for it instead of reading it at once.
        AppStart.idleUntil(5_000) { main.findViewById<View>(com.lanlatix.frame.debug.R.id.kit_float_icon) != null }
        main.findViewById<View>(com.lanlatix.frame.debug.R.id.kit_float_icon)!!.performClick()
        // The click only records a started intent on the application; start pulls it and builds
        // DebugActivity from it.
        val debug = start<DebugActivity>(shadowOf(app).nextStartedActivity)
        assertEquals("未知", debug.requireViewById<TextView>(R.id.showEnvironment).text) // the local server

        // test account 4: signed out, and the next sign-in is account 4's
        debug.requireViewById<View>(R.id.switch_test_account).performClick()
        // Position 3 is the fourth row, which matches the key "4" looked up in server.accounts
        // below.
        debug.pick(SwitchTestDialog::class.java.simpleName, 3)
        assertFalse(AccountModule.isLoggedIn())
        // A fresh MainActivity built while signed out is expected to start LoginActivity, and the
        // next line checks this.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val login = start<LoginActivity>(shadowOf(app).nextStartedActivity)
        (login.window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0).performClick()
        AppStart.idleUntil(5_000) { AccountModule.isLoggedIn() }
        // accounts maps "4" to a pair whose first element is the uid the session should now carry.
        assertEquals(server.accounts.getValue("4").first, AccountModule.uid)

        // the test environment: the server settings point at the test host, and the app restarts
        debug.requireViewById<View>(R.id.switch_environment).performClick()
        // Stays null unless the environment switch reaches System.exit.
        var exit: Int? = null
        // Allows every permission but turns any exit into a SecurityException that records the
        // status, so the JVM running the tests keeps going.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exit = status; throw SecurityException("exit") }
        })
        try {
            // runCatching swallows the exception that the intercepted exit throws out of the row
            // click.
            runCatching { debug.pick(SwitchEnvironmentDialog::class.java.simpleName, 1) }
        } finally {
            // Runs even if pick throws, so the exit hook never outlives this step.
            System.setSecurityManager(null)
        }
        // Status 0 shows that the switch exited with a normal status.
        assertEquals(0, exit)
        assertEquals("http://127.0.0.1/api/", DebugPrefs.httpUrl)
        assertEquals("ws://127.0.0.1/api/websocket", DebugPrefs.socketUrl)
        assertEquals("国内测试", debug.requireViewById<TextView>(R.id.showEnvironment).text)
        // The restart is an AlarmManager alarm; nextScheduledAlarm is null when none was set,
        // which the next assert catches.
        val restart = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(restart)
        assertTrue(shadowOf(restart!!.operation).isActivityIntent)
        server.shutdown()
    }
}
