/*
 * Starts a signed-in MainActivity against a local server seeded with three online users and two
 * banners, polls until the home's Online list puts a banner row first, and checks which banner ids
 * that row holds. It then finds the banner's current page inside the list, clicks it, and reads
 * the app's next started activity. onlineListOf does the walk from HomeFragment's tab pager to the
 * Online page; it is internal, so other tests in the module can call it too.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.weparty.commonui.widget.banner.Banner
import com.lanlatix.weparty.module.userlist.HomeUserListFragment
import com.lanlatix.weparty.module.userlist.data.BannerItemData
import com.lanlatix.weparty.module.userlist.fragment.HomeOnLineUserListFragment
import com.lanlatix.weparty.ui.home.HomeFragment
import localserver.LocalServer
import localserver.OperationDesk
import localserver.UserDirectory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The Online list's banner row shows the server's home-user-list banners (operation split); a tap opens its link through UrlRouter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class HomeBannerRowTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer().start()
        server.users.users += (1..3).map { UserDirectory.User(uid = 5000L + it, name = "u$it", gender = 1, age = 25, online = true) }
        // Two banners are seeded, but the test expects only id 7 in the row, so banner 8 must stay
        // out of it.
        server.operation.banners += OperationDesk.Banner(7, 17, "https://cdn.test/row.png", "weparty://event/party?id=7")
        server.operation.banners += OperationDesk.Banner(8, 10, "https://cdn.test/splash.png", "https://event.test/splash")
        AppStart.prepare(server, signedIn = true)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun bannerRowShowsTheServersBannersAndATapOpensItsLink() {
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        var online: HomeOnLineUserListFragment? = null
        // The list fills asynchronously, so the lookup is repeated on every poll and the last
        // fragment found is kept in online.
        AppStart.idleUntil(15_000) {
            online = onlineListOf(main)
            online?.listAdapter?.items?.firstOrNull() is BannerItemData
        }
        val row = online!!.listAdapter.items.first() as BannerItemData
        assertEquals(listOf(7L), row.bannerInfo.map { it.id })

        val list = online!!.binding.userListView
        // The banner's view holder is bound after the data arrives, so the test waits for position
        // 0 to show a Banner.
        AppStart.idleUntil(5_000) { list.findViewHolderForAdapterPosition(0)?.itemView is Banner<*, *> }
        val banner = list.findViewHolderForAdapterPosition(0)!!.itemView as Banner<*, *>
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        AppStart.idleUntil(5_000) { pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem) != null }
        pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView.performClick()

        // an in-app link: UrlRouter hands it to the app's own VIEW intent
        val opened = shadowOf(app).nextStartedActivity
        // Pairing action with package checks both in one assertion.
        assertEquals(Intent.ACTION_VIEW to app.packageName, opened.action to opened.`package`)
        assertEquals("weparty://event/party?id=7", opened.dataString)
    }
}

/** The home's Online list page in [main] once it shows. */
internal fun onlineListOf(main: MainActivity): HomeOnLineUserListFragment? {
    // FragmentStateAdapter tags each page fragment "f" plus its item id, so the shown page is the
    // one tagged with the current item's id.
    fun ViewPager2.page(): Fragment? {
        val adapter = adapter as? BaseFragmentStateAdapter ?: return null
        return adapter.fragmentManager.findFragmentByTag("f" + adapter.getItemId(currentItem))
    }
    // Each safe cast returns null while a level isn't created yet, so callers can poll this until
    // it is non-null.
    val userList = (main.supportFragmentManager.findFragmentByTag("HomeFragment") as? HomeFragment)?.vpContent?.page() as? HomeUserListFragment
    return userList?.view?.findViewById<ViewPager2>(R.id.view_pager)?.page() as? HomeOnLineUserListFragment
}
