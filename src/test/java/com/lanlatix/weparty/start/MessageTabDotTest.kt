package com.lanlatix.weparty.start

import android.content.Intent
import android.widget.TextView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.storage.AppPref
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.tab.HomeTab
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Signed in, the message split connects App's IM client at start with the stored IM token; a private message from
 * another user, through the local server's IM relay, raises the home message tab's unread dot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageTabDotTest {
    private val server = LocalServer().start()

    @After
    fun stop() {
        RongIMClient.setServerInfo(null, null)
        server.shutdown()
    }

    @Test
    fun theImClientConnectsAtStartAndAMessageRaisesTheMessageTabDot() {
        RongIMClient.setServerInfo(server.imUrl, null)
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        AppStart.idleUntil(5_000) { App.instance.imService.getCurrentConnectionStatus() == IRongCoreEnum.ConnectionStatus.CONNECTED }
        assertEquals(IRongCoreEnum.ConnectionStatus.CONNECTED, App.instance.imService.getCurrentConnectionStatus())
        val me = AppPref.imToken.substringBefore(':')
        AppStart.idleUntil(5_000) { server.im.isOnline(me) }

        val home = main.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
        val dot = home.tlTab.getTabAt(home.tabs.indexOfFirst { it.type == HomeTab.MESSAGE })!!.customView!!.findViewById<TextView>(R.id.tv_dot)!!
        val peer = RongIMClient()
        peer.connect("300002:secret", 0, null)
        AppStart.idleUntil(5_000) { server.im.isOnline("300002") }
        peer.sendMessage(Message.obtain(me, Conversation.ConversationType.PRIVATE, MessageReminderTest.Text("hello")), null, null, null)
        AppStart.idleUntil(5_000) { dot.text.toString() == "1" }
        assertEquals("1", dot.text.toString())
    }
}
