/*
 * Follows a push from the Robolectric-built FCM service through pushService to the
 * TokenSessionListener installed in setUp. That listener records delivered messages and new
 * tokens, and hands out a NetworkClient aimed at a LocalServer, so uploaded tokens show up in
 * server.deviceTokens. The first test checks how data messages are parsed, that a message with
 * only an unrelated key is dropped, and that a token is uploaded while signed in but not after
 * loggedIn turns false. The second test rebuilds a message from a tapped notification intent.
 */
package com.lanlatix.frame.push

import android.content.Intent
import android.os.Looper
import app.network.model.PushMessage
import app.session.auth.TokenSessionListener
import com.google.firebase.messaging.RemoteMessage
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.push.fcm.WeNextFirebaseMessagingService
import com.lanlatix.frame.push.manager.pushService
import localserver.LocalNetworkConfig
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** FCM → WeNextFirebaseMessagingService → pushService → the app's TokenSessionListener (PushServiceImpl's place). */
@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    private lateinit var server: LocalServer
    private lateinit var client: NetworkClient
    private val received = mutableListOf<PushMessage>()
    private val newTokens = mutableListOf<String>()
    /**
     * isLoggedIn reads this field on every call, so flipping it mid-test changes what the push
     * code sees from then on.
     */
    private var loggedIn = true

    @Before
    fun setUp() {
        server = LocalServer().start()
        client = NetworkService.create(LocalNetworkConfig(server.httpUrl))
        // pushService is a shared object, so each test installs a fresh listener bound to that
        // test's client and lists.
        pushService.setServiceConfig(object : TokenSessionListener {
            override fun isLoggedIn() = loggedIn
            override fun registerListener(message: PushMessage) { received += message }
            override fun onNewToken(token: String) { newTokens += token }
            override fun getNetworkClient() = client
        })
    }

    @After
    fun tearDown() {
        // The client is released and the server shut down after every test, so each setUp starts a
        // new server with an empty token list.
        client.release()
        server.shutdown()
    }

    /**
     * Polls for up to 5 s. Each pass idles the main looper so that posted callbacks run, then
     * sleeps 5 ms so that network threads can progress. On timeout it returns quietly and leaves
     * the failure to the caller's assertion.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun fcmMessageReachesTheAppAndTokenIsReportedWhileSignedIn() {
        val fcm = Robolectric.buildService(WeNextFirebaseMessagingService::class.java).create().get()
        // The data values are strings, such as "42" and "3", and the assertions below expect them
        // parsed into the Long fields pushId and messageType.
        fcm.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(
            "push_id" to "42", "msgtype" to "3", "title" to "Hi", "message" to "Body",
            "deeplink" to "weparty://app/room?id=1"
        )).build())
        // This message carries only the "af-uinstall-tracking" key and must not reach the app, so
        // received still holds one message.
        fcm.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf("af-uinstall-tracking" to "x")).build())
        assertEquals(1, received.size)
        with(received[0]) {
            assertEquals(42L, pushId)
            assertEquals(3L, messageType)
            assertEquals("Hi", pushTitle)
            assertEquals("Body", pushContent)
            assertEquals("weparty://app/room?id=1", deeplink)
        }

        fcm.onNewToken("token-a")
        // The token upload runs off the test thread, so the test waits until the server has
        // recorded a token.
        waitFor { server.deviceTokens.isNotEmpty() }
        assertEquals(listOf("token-a"), server.deviceTokens)
        // After signing out, the new token still reaches the listener, so newTokens holds both
        // tokens, but it is not uploaded and the server still has only "token-a".
        loggedIn = false
        fcm.onNewToken("token-b")
        // Idling first lets any upload posted to the main thread run before the test asserts that
        // none happened.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("token-a", "token-b"), newTokens)
        assertEquals(listOf("token-a"), server.deviceTokens)
    }

    @Test
    fun tappedNotificationIntentGivesBackItsMessage() {
        // The extras are put as Long values, the same type the parser yields for pushId.
        val tap = Intent().putExtra("push_id", 7L).putExtra("msgtype", 2L).putExtra("deeplink", "weparty://app/main")
        val message = pushService.parsePushIntent(tap)!!
        assertEquals(7L, message.pushId)
        assertEquals("weparty://app/main", message.deeplink)
        // An intent carrying only push_id, without msgtype or deeplink, parses to null.
        assertNull(pushService.parsePushIntent(Intent().putExtra("push_id", 7L)))
    }
}
