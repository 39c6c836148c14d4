package com.lanlatix.weparty.start

import android.content.Intent
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.tab.HomeTab
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import localserver.LocalServer
import localserver.UserDirectory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A woman who has not opened ordinary messages (the server's message settings) and has a private message waiting
 * for her answer (the server saw it through the IM relay) starts on the home's message tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NoReplyMessageTest {
    private val server = LocalServer().start()

    @After
    fun stop() {
        RongIMClient.setServerInfo(null, null)
        server.shutdown()
    }

    @Test
    fun aWomanWithAnUnansweredMessageStartsOnTheMessageTab() {
        RongIMClient.setServerInfo(server.imUrl, null)
        AppStart.prepare(server, signedIn = true)
        val me = server.accounts.getValue("test-account").first
        server.profiles.accounts[me] = UserDirectory.User(me, "Ann", gender = Gender.FEMALE.gender, age = 25)
        val peer = RongIMClient()
        peer.connect("300003:secret", 0, null)
        AppStart.idleUntil(5_000) { server.im.isOnline("300003") }
        peer.sendMessage(Message.obtain("$me", Conversation.ConversationType.PRIVATE, MessageReminderTest.Text("are you there?")), null, null, null)
        AppStart.idleUntil(5_000) { server.im.frames.isNotEmpty() }

        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
        val messageTab = home.tabs.indexOfFirst { it.type == HomeTab.MESSAGE }
        AppStart.idleUntil(10_000) { home.vpContent.currentItem == messageTab }
        assertEquals(messageTab, home.vpContent.currentItem)
    }
}
