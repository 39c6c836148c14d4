package com.lanlatix.weparty.start

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.userlist.HomeUserListFragment
import com.lanlatix.weparty.module.userlist.data.RealPersonAuthFilterType
import com.lanlatix.weparty.module.userlist.data.UserFilterData
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData
import com.lanlatix.weparty.module.userlist.fragment.HomeBaseUserListFragment
import com.lanlatix.weparty.module.userlist.fragment.HomeNearbyUserListFragment
import com.lanlatix.weparty.module.userlist.fragment.HomeNewUserListFragment
import com.lanlatix.weparty.module.userlist.fragment.HomeOnLineUserListFragment
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import com.lanlatix.weparty.module.userlist.viewmodel.UserFilterViewModel
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.module.profile.view.SayHiState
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The home's first tab as a signed-in start shows it (/userList/home): the Online, Nearby (at the device's
 * location) and New lists come from es/search/getUserList, page on while scrolling, start over on pull-to-refresh,
 * scroll to the top on a double tap of the home tab, and follow the chosen filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class HomeUserListTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer().start()
        server.users.users += (1..30).map {
            UserDirectory.User(uid = 5000L + it, name = "u$it", gender = it % 2, age = 18 + it, country = if (it % 3 == 0) "US" else "IN",
                online = it <= 25, registeredDaysAgo = 31 - it, genderVerified = it % 5 == 0,
                latitude = if (it <= 3) 12.0 + it else null, longitude = if (it <= 3) 77.0 else null)
        }
        AppStart.prepare(server, signedIn = true)
        // the account hasn't given its gender: the default filter takes every gender
        val uid = server.accounts.getValue("test-account").first
        server.profiles.accounts[uid] = UserDirectory.User(uid, "me", gender = Gender.NO_INIT.gender, age = 18)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun waitFor(what: String, check: () -> Boolean) {
        AppStart.idleUntil(10_000, check)
        assertTrue(what, check())
    }

    private fun ViewPager2.page(): Fragment? {
        val adapter = adapter as? BaseFragmentStateAdapter ?: return null
        return adapter.fragmentManager.findFragmentByTag("f" + adapter.getItemId(currentItem))
    }

    private val HomeBaseUserListFragment.rows get() = listAdapter.items.filterIsInstance<UserInfoItemData>()

    private fun tap(view: android.view.View, at: Long) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun listsFillPageRefreshGoToTheTopAndFollowTheFilter() {
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        lateinit var home: HomeFragment
        waitFor("home shows the user list") {
            home = main.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
            home.vpContent.page() is HomeUserListFragment
        }
        val userList = home.vpContent.page() as HomeUserListFragment
        val pager = userList.requireView().requireViewById<ViewPager2>(R.id.view_pager)
        lateinit var online: HomeOnLineUserListFragment
        waitFor("online list filled") {
            online = pager.page() as? HomeOnLineUserListFragment ?: return@waitFor false
            online.rows.size == 20
        }
        assertEquals((1..20).map { 5000L + it }, online.rows.map { it.userInfo.uid })
        assertEquals(HomeUserTabType.Online.tabType, server.users.searches.last().get("userListType").asInt)

        // scrolling down to the end of the page asks for the next one
        waitFor("second page") {
            online.binding.userListView.apply { if (scrollState == 0) smoothScrollBy(0, 200) }
            online.rows.size == 25 && online.rows.none { it.sayHiState == SayHiState.None } // its load has ended
        }
        assertEquals(listOf(0, 1), server.users.searches.take(2).map { it.get("pageIndex").asInt })
        val list = online.binding.userListView.layoutManager as LinearLayoutManager
        assertTrue(list.findFirstVisibleItemPosition() > 0)

        // a double tap on the home tab brings the list back to the top
        val tabView = home.tlTab.getTabAt(0)!!.view
        val now = SystemClock.uptimeMillis()
        tap(tabView, now)
        tap(tabView, now + 100)
        waitFor("back at the top") { list.findFirstVisibleItemPosition() == 0 }

        // pull-to-refresh starts over from the first page
        val asked = server.users.searches.size
        online.binding.refreshLayout.autoRefresh()
        waitFor("refreshed") { server.users.searches.size > asked && online.rows.size == 20 }
        assertEquals(0, server.users.searches.last().get("pageIndex").asInt)

        // with location on, the Nearby tab sends where the device is and lists the users closest to it first
        val locations = shadowOf(main.getSystemService(LocationManager::class.java)) // the one the app asks, through the activity
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        pager.setCurrentItem(1, false) // as a tap on the sub tab does
        lateinit var nearby: HomeNearbyUserListFragment
        waitFor("nearby list filled") {
            locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 15.5; longitude = 77.0 })
            nearby = pager.page() as? HomeNearbyUserListFragment ?: return@waitFor false
            nearby.rows.isNotEmpty()
        }
        assertEquals(listOf(5003L, 5002L, 5001L), nearby.rows.map { it.userInfo.uid })
        val near = server.users.searches.last()
        assertEquals(HomeUserTabType.Nearby.tabType, near.get("userListType").asInt)
        assertEquals(15.5 to 77.0, near.get("latitude").asDouble to near.get("longitude").asDouble)

        // the New tab lists the newest users first
        pager.setCurrentItem(2, false)
        lateinit var newest: HomeNewUserListFragment
        waitFor("new list filled") {
            newest = pager.page() as? HomeNewUserListFragment ?: return@waitFor false
            // the page's load ends with the rows' say-hi state (a reload asked for before is dropped)
            newest.rows.isNotEmpty() && newest.rows.none { it.sayHiState == SayHiState.None }
        }
        assertEquals(HomeUserTabType.NewUsers.tabType, server.users.searches.last().get("userListType").asInt)
        assertEquals((30 downTo 24).map { 5000L + it }, newest.rows.map { it.userInfo.uid })

        // a confirmed filter reloads the shown list with it
        ViewModelProvider(main)[UserFilterViewModel::class.java]
            .updateFilter(UserFilterData(Gender.FEMALE, 20, 30, "US", RealPersonAuthFilterType.NO_FILTER))
        // (the other lists may reload with it too, in any order)
        val shown = { s: JsonObject -> s.get("userListType").asInt == HomeUserTabType.NewUsers.tabType }
        waitFor("filtered") { server.users.searches.any { shown(it) && it.get("countryCode")?.asString == "US" } }
        val sent = server.users.searches.last { shown(it) && it.get("countryCode")?.asString == "US" }
        assertEquals(Gender.FEMALE.gender, sent.get("gender").asInt)
        assertEquals(20 to 30, sent.get("minAge").asInt to sent.get("maxAge").asInt)
    }
}
