package com.lanlatix.weparty.start

import android.os.Looper
import app.diff.DiffableItem
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.userlist.data.RealPersonAuthFilterType
import com.lanlatix.weparty.module.userlist.data.UserFilterData
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import com.lanlatix.weparty.module.userlist.viewmodel.UserListViewModel
import localserver.LocalServer
import localserver.UserDirectory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The home user list: the tabs' lists come from es/search/getUserList, page on, refresh, and follow the filter. */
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
                online = it <= 25, registeredDaysAgo = it, genderVerified = it % 5 == 0)
        }
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
    }

    @After
    fun tearDown() = server.shutdown()

    /** The list's rows once [done] holds for them (or after 5 s). */
    private fun rows(vm: UserListViewModel, done: (List<UserInfoItemData>) -> Boolean): List<UserInfoItemData> {
        var last: List<DiffableItem> = emptyList()
        val observer = androidx.lifecycle.Observer<List<DiffableItem>> { last = it }
        vm.listLiveData.observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (!done(last.filterIsInstance<UserInfoItemData>()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        vm.listLiveData.removeObserver(observer)
        return last.filterIsInstance<UserInfoItemData>()
    }

    @Test
    fun onlineTabPagesOnRefreshStartsOverAndTheFilterGoesIntoTheRequest() {
        val vm = UserListViewModel(HomeUserTabType.Online)
        vm.setFilterData(UserFilterData(Gender.NO_INIT, 18, 50))
        vm.loadData(true)
        assertEquals((1..20).map { 5000L + it }, rows(vm) { it.size >= 20 }.map { it.userInfo.uid })
        vm.loadData(false)
        assertEquals(25, rows(vm) { it.size >= 25 }.size)
        val asked = server.users.searches.size
        vm.loadData(true)
        val fresh = rows(vm) { it.size == 20 }
        assertEquals(asked + 1, server.users.searches.size)
        assertEquals(0, server.users.searches.last().get("pageIndex").asInt)
        assertEquals((1..20).map { 5000L + it }, fresh.map { it.userInfo.uid })
        assertTrue(fresh.all { it.online })

        // the filter goes into the request
        val filtered = UserListViewModel(HomeUserTabType.Online)
        filtered.setFilterData(UserFilterData(Gender.FEMALE, 20, 30, "US", RealPersonAuthFilterType.NO_FILTER))
        filtered.loadData(true)
        val found = rows(filtered) { it.isNotEmpty() }
        val sent = server.users.searches.last()
        assertEquals(0, sent.get("gender").asInt)
        assertEquals("US", sent.get("countryCode").asString)
        assertTrue(found.isNotEmpty() && found.all { it.userInfo.gender == 0 && it.userInfo.country == "US" })
    }
}
