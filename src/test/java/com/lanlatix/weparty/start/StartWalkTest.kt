package com.lanlatix.weparty.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.userlist.HomeUserListFragment
import com.lanlatix.weparty.module.userlist.UserFilterDialog
import com.lanlatix.weparty.ui.home.HomeFragment
import com.tencent.mmkv.MMKV
import localserver.LocalServer
import localserver.UserDirectory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The way in by touch on a phone of 360 x 740 dp, from the launcher signed out: the sign-in stand-in, the home's
 * tabs, the user list's sub tabs and filter dialog, a row of the list. Each control on the way must have a size,
 * lie on the screen and be what a touch at its centre reaches; the walk goes on by those touches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w360dp-h740dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartWalkTest {

    @Test
    fun eachControlOnTheWayInHasASizeLiesOnTheScreenAndTakesATouch() {
        val server = LocalServer().start()
        server.users.users += (1..6).map { UserDirectory.User(uid = 1000L + it, name = "User $it", gender = it % 2, age = 20 + it, online = true) }
        AppStart.prepare(server)
        // the debug build's draggable performance icon starts over the first tab: a tester turns it off in the debug prefs
        MMKV.mmkvWithID("pref_debug", Context.MODE_PRIVATE).putBoolean("key_show_performance_float_view", false).commit()
        val app = AppStart.app()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        launcher.setClassName(app, app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name)
        launch(launcher)

        // signed out, MainActivity hands over to sign-in; its button signs in and goes back to main
        val signIn = launch(shadowOf(app).nextStartedActivity)
        tap(signIn.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        AppStart.idleUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        val main = launch(shadowOf(app).nextStartedActivity) as MainActivity
        val home = main.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment

        // each bottom tab opens its page; the first holds the user list
        for (i in home.tabs.indices.reversed()) {
            tap(home.tlTab.getTabAt(i)!!.view)
            assertEquals(i, home.vpContent.currentItem)
        }
        val userList = home.childFragmentManager.fragments.filterIsInstance<HomeUserListFragment>().single().requireView()
        val subTabs = userList.requireViewById<TabLayout>(R.id.home_tab_layout)
        val pager = userList.requireViewById<ViewPager2>(R.id.view_pager)
        for (i in subTabs.tabCount - 1 downTo 0) {
            tap(subTabs.getTabAt(i)!!.view)
            dialogs(main).forEach { tap(it.requireView().requireViewById(R.id.cancel_button)) } // Nearby asks for the location
            assertEquals(i, pager.currentItem)
        }

        // the filter dialog: its choices and buttons, closed by its close button
        tap(userList.requireViewById(R.id.btn_filter))
        val filter = dialogs(main).filterIsInstance<UserFilterDialog>().single().requireView()
        listOf(R.id.male_layout, R.id.female_layout, R.id.btn_confim).forEach { reachable(filter.requireViewById(it)) }
        tap(filter.requireViewById(R.id.female_layout))
        tap(filter.requireViewById(R.id.btn_close))
        assertTrue(dialogs(main).isEmpty())

        // a row of the Online list: the user's name and the say-hi button
        val list = pager.requireViewById<RecyclerView>(R.id.rv_user_list)
        AppStart.idleUntil(10_000) { list.findViewById<View>(R.id.tv_user_name) != null }
        val row = list.children.first { it.findViewById<View>(R.id.tv_user_name) != null }
        shown(row.requireViewById(R.id.tv_user_name))
        listOf(R.id.avatar_layout, R.id.btn_say_hi).forEach { reachable(row.requireViewById(it)) }
        server.shutdown()
    }

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get().also { idle() }

    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    private fun dialogs(activity: FragmentActivity): List<DialogFragment> {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments).filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
    }

    private fun name(view: View) = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName

    /** The view has a size and lies wholly on the screen. */
    private fun shown(view: View) {
        val name = name(view)
        assertTrue("$name is 0 px", view.isShown && view.width > 0 && view.height > 0)
        val onScreen = IntArray(2).also { view.getLocationOnScreen(it) }
        val screen = view.resources.displayMetrics
        assertTrue("$name at ${onScreen.toList()} ${view.width}x${view.height} is off the screen ${screen.widthPixels}x${screen.heightPixels}", onScreen[0] >= 0 && onScreen[1] >= 0 && onScreen[0] + view.width <= screen.widthPixels && onScreen[1] + view.height <= screen.heightPixels)
    }

    /** The view is shown, and a touch at its centre goes to it (or a view inside it). */
    private fun reachable(view: View) {
        shown(view)
        val inWindow = IntArray(2).also { view.getLocationInWindow(it) }
        val hit = hit(view.rootView, inWindow[0] + view.width / 2, inWindow[1] + view.height / 2)
        var reached = hit
        while (reached != null && reached !== view) reached = reached.parent as? View
        assertTrue("a touch on ${name(view)} reaches $hit", reached === view)
    }

    /** The view a touch at (x, y) in the window goes to: the topmost clickable one, as ViewGroup dispatches it. */
    private fun hit(view: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (!view.isShown || x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) hit(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable }
    }

    private fun tap(view: View) {
        reachable(view)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS) // clicks within 200 ms of the last one are dropped
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
