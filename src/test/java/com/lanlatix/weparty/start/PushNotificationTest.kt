package com.lanlatix.weparty.start

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.lanlatix.frame.push.fcm.WeNextFirebaseMessagingService
import com.lanlatix.frame.push.manager.pushService
import com.lanlatix.frame.router.RouterDeepLinkActivity
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.tencent.mmkv.MMKV
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** An FCM push reaches App's PushServiceImpl and NotificationUtil: shown while the app is in the background; a log request (type -2) uploads the logs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushNotificationTest {
    private val server = LocalServer().start()
    private lateinit var app: App
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(manager)

    @After
    fun tearDown() = server.shutdown()

    private fun idle(ms: Long = 1_000, until: () -> Boolean = { false }) = AppStart.idleUntil(ms, until)

    /** App started; its InitPush hands PushServiceImpl to the push service and creates the events channel. */
    private fun startApp() {
        AppStart.prepare(server)
        MMKV.mmkvWithID("pref_debug", Context.MODE_PRIVATE).putString("key_oss_url", server.ossUrl).commit()
        app = RuntimeEnvironment.getApplication() as App
        idle(15_000) { manager.getNotificationChannel(app.getString(R.string.channel_event)) != null }
    }

    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(WeNextFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())

    @Test
    fun backgroundPushBecomesANotificationOpeningItsDeepLinkButNotInTheForegroundNorForCallMatch() {
        startApp()
        receive("push_id" to "42", "msgtype" to "3", "title" to "Hi", "message" to "Body", "deeplink" to "weparty://app/room?id=1")
        idle(15_000) { notifications.size() == 1 }
        val notification = notifications.getNotification(42)
        assertEquals(app.getString(R.string.channel_event), notification.channelId)
        // type 3 has the in-app broadcast layout
        assertEquals(R.layout.layout_in_broadcast_notification, notification.contentView.layoutId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(RouterDeepLinkActivity::class.java.name, tap.component?.className)
        assertEquals("weparty://app/room?id=1", tap.dataString)
        assertEquals(42L, pushService.parsePushIntent(tap)!!.pushId)

        // nothing more is shown in the foreground, nor for call-match pushes
        // a call-match result goes only to the call manager
        receive("push_id" to "7", "msgtype" to "62", "message" to """{"result":2,"userId":5}""")
        // with a screen on top the push is counted as ignored
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        receive("push_id" to "8", "msgtype" to "3", "title" to "Hi", "message" to "Body")
        idle()
        screen.pause().stop().destroy()
        idle()
        // a log request (type -2) shows nothing: the logs are zipped and uploaded
        receive("push_id" to "9", "msgtype" to "-2", "message" to """{"logTypes":[1]}""")
        val uploaded = { server.oss.objects.keys.any { it.contains("/log/") && it.contains("[notify_push]") } }
        idle(15_000, uploaded)
        assertTrue(uploaded())
        assertEquals(1, notifications.size())
    }
}
