package com.lanlatix.weparty.start

import android.content.Intent
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.module.message.reminder.MessageReminderDialog
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.storage.AppPref
import com.lanlatix.weparty.ui.home.HomeFragment
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import localserver.LocalServer
import localserver.UserDirectory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The home "new message" reminder: a private message from a woman reaches the IM service's global listeners; once
 * the user has stayed 7 s on a list tab (MessageReminderDwellTrigger), MessageReminderDialogTask passes its gates
 * and the reminder dialog shows that message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageReminderTest {
    class Text(val text: String) : MessageContent()

    private val server = LocalServer().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun aMessageReceivedIsRemindedAfterSevenSecondsOnAListTab() {
        val sender = 300_001L
        server.users.users += UserDirectory.User(sender, "Mia", gender = Gender.FEMALE.gender, age = 25)
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        AppStart.idleUntil(5_000) { App.instance.imService.getCurrentConnectionStatus() == IRongCoreEnum.ConnectionStatus.CONNECTED }
        val home = activity.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
        fun reminders() = activity.supportFragmentManager.fragments.filterIsInstance<MessageReminderDialog>().filter { it.isAdded }

        // the message arrives while the room list (no target tab) shows
        home.tlTab.getTabAt(2)!!.select()
        AppStart.idleUntil(100) { false }
        val peer = RongIMClient()
        peer.connect("$sender:secret", 0, null)
        val me = AppPref.imToken.substringBefore(':')
        peer.sendMessage(Message.obtain(me, Conversation.ConversationType.PRIVATE, Text("hi")), null, null, null)

        // 7 s on the user list: the reminder shows the sender's message (its timer runs on the main looper, its stay
        // check on the wall clock, which passes at least as much)
        home.tlTab.getTabAt(0)!!.select()
        AppStart.idleUntil(6_000) { false }
        assertEquals(emptyList<MessageReminderDialog>(), reminders())
        AppStart.idleUntil(1_500) { false }
        AppStart.idleUntil(3_000) { reminders().isNotEmpty() }
        val shown = reminders().single().message!!
        assertEquals(sender.toString(), shown.senderUserId)
        assertEquals("hi", (shown.content as Text).text)
    }
}
