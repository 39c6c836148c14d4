package com.lanlatix.weparty.start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.message.QuickMessage
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.profile.view.SayHiView
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.lanlatix.weparty.storage.AppPref
import io.rong.imlib.RongIMClient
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * On the home user list, a row's Say Hi sends a greeting through App's IM client that the user, signed in on
 * another IM client through the local server's relay, receives, and the row plays its sent effect; a friend's row (the
 * server's relations) offers Chat from the start, and a blacklisted user's Say Hi sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SayHiTest {
    private val server = LocalServer().start()

    @After
    fun stop() {
        RongIMClient.setServerInfo(null, null)
        server.shutdown()
    }

    private fun rows(group: View): List<SayHiView> = when (group) {
        is SayHiView -> listOf(group)
        is ViewGroup -> (0 until group.childCount).flatMap { rows(group.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aRowsSayHiGreetsThatUserAndAFriendsRowOffersChat() {
        val stranger = 1001L
        val friend = 1002L
        val blocked = 1003L
        server.users.users += listOf(UserDirectory.User(stranger, "Leo", gender = 1, age = 24, online = true),
            UserDirectory.User(friend, "Tom", gender = 1, age = 26, online = true), UserDirectory.User(blocked, "Max", gender = 1, age = 28, online = true))
        RongIMClient.setServerInfo(server.imUrl, null)
        AppStart.prepare(server, signedIn = true)
        val relations = server.messages.relations.getOrPut(server.accounts.getValue("test-account").first) { java.util.concurrent.ConcurrentHashMap() }
        relations[friend] = 0
        relations[blocked] = 1
        val received = CopyOnWriteArrayList<Message>()
        val peer = RongIMClient()
        peer.addOnReceiveMessageListener { message, _ -> received.add(message) }
        peer.connect("$stranger:secret", 0, null)
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        fun row(uid: Long) = rows(main.window.decorView).firstOrNull { it.toUid == uid && it.isShown }
        fun SayHiView.shows(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE
        AppStart.idleUntil(10_000) { row(friend)?.shows(R.id.btn_chat) == true && row(stranger) != null && row(blocked) != null }

        assertEquals(false, row(friend)!!.shows(R.id.btn_say_hi))
        val hi = row(stranger)!!
        assertEquals(true, hi.shows(R.id.btn_say_hi))
        // the stream the row's SayHiView watches to show a greeting as sent (it plays its effect and ends on Chat)
        val sent = CopyOnWriteArrayList<Long>()
        MessageModule.getConversationView(hi.findViewTreeViewModelStoreOwner()!!)!!.getUnReadCount().observeForever { sent.add(it) }
        hi.findViewById<View>(R.id.btn_say_hi)!!.performClick()
        AppStart.idleUntil(5_000) { received.isNotEmpty() && sent.isNotEmpty() }
        val greeting = received.single()
        assertEquals(AppPref.uid.toString(), greeting.senderUserId)
        assertEquals(app.getString(R.string.message_quick_greeting), (greeting.content as QuickMessage).text)
        assertEquals(listOf(stranger), sent)

        // a blacklisted user's Say Hi is disabled: a tap sends nothing
        row(blocked)!!.findViewById<View>(R.id.btn_say_hi)!!.performClick()
        AppStart.idleUntil(1_000) { false }
        assertEquals(listOf(stranger), sent)
        assertEquals(listOf("$stranger"), server.im.frames.map { it.get("to").asString })
    }
}
