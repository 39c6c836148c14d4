package com.lanlatix.weparty.start

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.weparty.module.profile.view.SayHiState
import com.lanlatix.weparty.module.userlist.HomeUserListFragment
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData
import com.lanlatix.weparty.module.userlist.fragment.HomeOnLineUserListFragment
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import localserver.LocalServer
import localserver.UserDirectory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The home user list's say-hi guide finds the signed-in user at the server (a man who signed up today, so a new
 * customer) and, asked to show (HomeUserListFragment.tryShowEvent, which no code in the tree posts: the test posts
 * it), points at the say-hi button of a listed user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SayHiGuideTest {

    private fun ViewPager2.page(): Fragment? {
        val adapter = adapter as? BaseFragmentStateAdapter ?: return null
        return adapter.fragmentManager.findFragmentByTag("f" + adapter.getItemId(currentItem))
    }

    @Test
    fun theSayHiGuideShowsForANewManOnAListedUser() {
        val server = LocalServer().start()
        server.users.users += (1..3).map { UserDirectory.User(uid = 7000L + it, name = "m$it", gender = 1, age = 25, online = true) }
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        var online: HomeOnLineUserListFragment? = null
        AppStart.idleUntil(10_000) {
            val home = main.supportFragmentManager.findFragmentByTag("HomeFragment") as? HomeFragment
            val pager = (home?.vpContent?.page() as? HomeUserListFragment)?.view?.findViewById<ViewPager2>(R.id.view_pager)
            online = pager?.page() as? HomeOnLineUserListFragment
            // the list's load ends with the rows' say-hi state from the server (the rows bind again then), and the
            // rows are laid out (the guide looks for one)
            online?.listAdapter?.items.orEmpty().filterIsInstance<UserInfoItemData>().count { it.sayHiState != SayHiState.None } == 3 &&
                online!!.binding.userListView.childCount == online!!.listAdapter.items.size
        }

        HomeUserListFragment.tryShowEvent.postValue(Unit)
        AppStart.idleUntil(5_000) { shadowOf(app).latestPopupWindow?.isShowing == true }
        assertTrue(HomeLocalService.hasShowSayHiPopupGuide)
        assertTrue(shadowOf(app).latestPopupWindow!!.isShowing)
        server.shutdown()
    }
}
