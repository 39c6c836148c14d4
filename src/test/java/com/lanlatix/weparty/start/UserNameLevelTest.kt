/*
 * Checks the SVIP nickname privilege on the home online list against a local server. The server is
 * seeded with two online users, two SVIP level configs and each user's level before prepare runs.
 * The test then opens MainActivity and waits until the online list fragment exists and level 5's
 * privilege is known. It forces a pull to refresh and waits for a new search and for both rows,
 * and then compares the paint shaders of the two name views.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import android.view.ViewGroup
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.profile.view.UserNameView
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData
import com.lanlatix.weparty.module.userlist.fragment.HomeOnLineUserListFragment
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

/** A user list row styles the name of a user whose SVIP level has the name privilege (level split's configs), and only that one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class UserNameLevelTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer().start()
        // Uids 5001 and 5002, both online, so both can appear in the online list.
        server.users.users += (1..2).map { UserDirectory.User(uid = 5000L + it, name = "u$it", gender = 1, age = 25, online = true) }
        // Only this config, for level 5, carries colorfulNickname; the level 2 config below has no
        // such key.
        server.level.svipConfigs += mapOf("level" to 5, "colorfulNickname" to true)
        server.level.svipConfigs += mapOf("level" to 2)
        // User 5001 sits at the privileged level 5 and user 5002 at level 2, which matches the two
        // assertions at the end.
        server.level.svipLevels[5001L] = 5
        server.level.svipLevels[5002L] = 2
        AppStart.prepare(server, signedIn = true)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aPrivilegedLevelStylesTheName() {
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        var online: HomeOnLineUserListFragment? = null
        // The wait holds until both the fragment is found and level 5 reports the privilege, so
        // the configs have arrived before the refresh; the limit is 15 s.
        AppStart.idleUntil(15_000) {
            online = onlineListOf(main)
            online != null && LevelModule.hasLevelPrivilege(5)
        }
        // the list as shown once the level configs are in (a pull to refresh)
        val asked = server.users.searches.size
        online!!.binding.refreshLayout.autoRefresh()
        val list = online!!.binding.userListView
        fun nameOf(uid: Long): UserNameView? {
            // indexOfFirst gives -1 while the user is not in the adapter, and no holder is found
            // for it, so nameOf returns null and the wait keeps polling.
            val position = online!!.listAdapter.items.indexOfFirst { it is UserInfoItemData && it.userInfo.uid == uid }
            // The holder is null for a row that is not laid out yet.
            val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: return null
            val name = row.requireViewById<ViewGroup>(R.id.tv_user_name)
            // single() throws unless the name container holds exactly one UserNameView.
            return (0 until name.childCount).map(name::getChildAt).filterIsInstance<UserNameView>().single()
        }
        AppStart.idleUntil(10_000) { server.users.searches.size > asked && nameOf(5001L) != null && nameOf(5002L) != null }
        // A non-null shader marks the styled name; user 5002's level lacks the privilege, so its
        // paint keeps no shader.
        assertTrue(nameOf(5001L)!!.paint.shader != null)
        assertEquals(null, nameOf(5002L)!!.paint.shader)
    }
}
