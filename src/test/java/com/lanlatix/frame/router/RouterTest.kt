/*
 * Exercises Router and routerManager against test-only targets. RouterInit_routertest maps "/page"
 * to an activity and "/dialog" to a dialog fragment. Each target calls Router.bindObject in
 * onCreate, and its _IBinder class then copies an intent extra or argument into a field. setUp
 * installs an AppEnvironment whose deep-link scheme and host are "weparty" and "app", registers
 * the route providers by class name, then sets the Router and routerManager configs before any
 * test navigates. The tests cover navigating by path, showing a dialog, following a deep link
 * through RouterDeepLinkActivity, and ignoring an unknown path or a foreign scheme.
 */
package com.lanlatix.frame.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.AppEnvironment
import com.lanlatix.frame.base.Logs
import com.lanlatix.frame.router.manager.RouterConfig
import com.lanlatix.frame.router.manager.routerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import routeconfig.RouteConfigImpl
import serviceloader.ServiceProviderCache

/**
 * defaultTab starts as "0" and changes only when the launching intent carries a "tab" extra.
 */
class RoutedPageActivity : Activity() {
    var defaultTab: String = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }
}

/**
 * Copies the "tab" string extra into defaultTab. When the intent or the extra is missing, the
 * current value is kept.
 */
class RoutedPageActivity_IBinder : RouteBinder {
    override fun bind(target: Any) {
        val activity = target as RoutedPageActivity
        activity.defaultTab = activity.intent?.getStringExtra("tab") ?: activity.defaultTab
    }
}

/**
 * title stays null unless the "extra_title" argument is present when onCreate binds it.
 */
class RoutedDialog : DialogFragment() {
    var title: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }
}

/**
 * Reads the fragment's "extra_title" argument and keeps the current title when there are no
 * arguments or no such key.
 */
class RoutedDialog_IBinder : RouteBinder {
    override fun bind(target: Any) {
        with(target as RoutedDialog) { title = arguments?.getString("extra_title") ?: title }
    }
}

/**
 * The route table for these tests; setUp registers this class under its name so the provider
 * lookup loads it.
 */
class RouterInit_routertest : IRouterInit {
    override val routes: Map<String, Class<*>> = hashMapOf(
        "/page" to RoutedPageActivity::class.java,
        "/dialog" to RoutedDialog::class.java,
    )
}

/** The app's deep-link config as App sets it on routerManager: signed in, login done. */
private class SignedInConfig : RouterConfig {
    override val scheme = "/login"
    override val host = "key_dispatch_path"
    override val authority = "/main"
    override fun getRequestId(intent: Intent): Long? = null
    override val isEnabled = true
    override val routeName = "/main"
    override val tag = ""
    override val action = "/room"
    override val isLoginRequired = true
    override fun getPageUrl() = ""
    override fun prepareIntent(intent: Intent) {}
    /**
     * Hands the intent's own data URI back to the callback synchronously, so the deep-link test
     * sees the link exactly as it was given.
     */
    override fun resolveUri(intent: Intent, callback: (Uri?) -> Unit) = callback(intent.data)
    override val activity: Activity? get() = null
}

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    @Before
    fun setUp() {
        AppBase.setAppBase(object : AppEnvironment {
            override val isRelease = false
            override val debugLog = true
            override val log: Logs.Logger = AppBase.logger
            override val appName = "weparty"
            override val deeplinkHost = "app"
            override val deeplinkScheme = "weparty"
            override val isProdEnv = false
            override val platform = "android"
        })
        // The provider list holds two class names, the app's RouterInit_app and this test's
        // RouterInit_routertest, and the test routes come from the second.
        ServiceProviderCache.putProviderNames(
            IRouterInit::class.java,
            listOf("com.lanlatix.frame.router.RouterInit_app", RouterInit_routertest::class.java.name)
        )
        Router.setRouteConfig(RouteConfigImpl())
        routerManager.setRouteConfig(SignedInConfig())
    }

    /**
     * Robolectric removes each intent as it is read, so every call returns the next started
     * activity, or null once none are left.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun pathOpensActivityWithExtrasBoundByItsBinder() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // "tab" travels as a string extra and is checked later by RoutedPageActivity_IBinder.
        Router.createRequest(from, "/page").putString("tab", "2").navigate()
        val started = nextStarted()!!
        assertEquals(RoutedPageActivity::class.java.name, started.component?.className)
        // Launching the activity with the captured intent runs its onCreate, which triggers the
        // binder.
        val page = Robolectric.buildActivity(RoutedPageActivity::class.java, started).setup().get()
        assertEquals("2", page.defaultTab)
    }

    @Test
    fun pathShowsDialogFragmentWithArgumentsBound() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Passing a fragment manager lets the dialog target be shown through it; the lookup below
        // finds it under its simple class name as the tag.
        Router.createRequest(host, "/dialog", host.supportFragmentManager)
            .putString("extra_title", "hello").navigate()
        // Idling commits the fragment transaction and runs the dialog's onCreate, where the
        // argument is bound.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("RoutedDialog") as RoutedDialog
        assertEquals("hello", dialog.title)
    }

    @Test
    fun deepLinkOpensItsTargetWithQueryParameters() {
        // The path "/page" selects the route, and the query parameter tab=3 is expected to come
        // through as the string extra "tab".
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("weparty://app/page?tab=3"))
        Robolectric.buildActivity(RouterDeepLinkActivity::class.java, link).setup()
        val started = nextStarted()!!
        assertEquals(RoutedPageActivity::class.java.name, started.component?.className)
        assertEquals("3", started.getStringExtra("tab"))
        // The flags check expects the forwarded intent to be started without
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK == 0)
    }

    @Test
    fun unknownPathOrSchemeDoesNothing() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.createRequest(from, "/no/such/page").putString("tab", "1").navigate()
        // Navigating to an unregistered path queues no activity, and the route lookup returns
        // null.
        assertNull(Router.getRouteClass("/no/such/page"))
        val other = Intent(Intent.ACTION_VIEW, Uri.parse("ftp://app/page"))
        // The ftp scheme does not match the environment's "weparty" scheme, so the deep-link
        // activity is expected to finish without forwarding.
        val deepLink = Robolectric.buildActivity(RouterDeepLinkActivity::class.java, other).setup().get()
        assertTrue(deepLink.isFinishing)
        // Null here covers both the unknown path and the foreign link, since neither queued an
        // intent.
        assertNull(nextStarted())
    }
}
