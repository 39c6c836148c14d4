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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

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

    /**
     * The reminder's timer runs on the main looper, its stay check on the wall clock: both move together here, the
     * looper by just [ms], the wall by at least that (more on a slow machine).
     */
    private fun pass(ms: Long) {
        var passed = 0L
        while (passed < ms) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); passed += 50 }
    }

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
        pass(100)
        val peer = RongIMClient()
        peer.connect("$sender:secret", 0, null)
        val me = AppPref.imToken.substringBefore(':')
        peer.sendMessage(Message.obtain(me, Conversation.ConversationType.PRIVATE, Text("hi")), null, null, null)

        // 7 s on the user list: the reminder shows the sender's message
        home.tlTab.getTabAt(0)!!.select()
        pass(6_000)
        assertEquals(emptyList<MessageReminderDialog>(), reminders())
        pass(1_500)
        AppStart.idleUntil(3_000) { reminders().isNotEmpty() }
        val shown = reminders().single().message!!
        assertEquals(sender.toString(), shown.senderUserId)
        assertEquals("hi", (shown.content as Text).text)
    }
}
