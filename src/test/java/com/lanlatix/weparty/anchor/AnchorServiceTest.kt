/*
 * Runs the anchor service against a local HTTP and socket server. setUp starts the server, points
 * a NetworkClient at it and registers AnchorServiceImpl as the provider for IAnchorService;
 * tearDown clears the client and shuts the server down. The test queues one official message
 * before connecting and loads it through a session bound to a bare ViewModelStoreOwner. It then
 * pushes a second message over the socket and checks that a further load adds no duplicate.
 * Replies are checked on the server side, and a second reply to the same message fails.
 */
package com.lanlatix.weparty.anchor

import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.IAnchorService
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import localserver.LocalNetworkConfig
import localserver.LocalServer
import com.lanlatix.frame.network.ISocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serviceloader.ServiceProviderCache

/** Official (anchor) messages from the server reach AnchorModule's stream; replies go back to it. */
@RunWith(RobolectricTestRunner::class)
class AnchorServiceTest {
    private lateinit var server: LocalServer
    private lateinit var client: NetworkClient

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        AAB.setApplication(RuntimeEnvironment.getApplication())
        server = LocalServer().start()
        client = NetworkService.create(LocalNetworkConfig(server.httpUrl, server.socketUrl))
        // Registering the implementation's class name with the provider cache is what makes
        // AnchorModule.getService return AnchorServiceImpl in the test.
        ServiceProviderCache.putProviderNames(IAnchorService::class.java, listOf(AnchorServiceImpl::class.java.name))
    }

    @After
    fun tearDown() {
        client.clear()
        server.shutdown()
    }

    /**
     * Polls cond for up to 5 seconds, idling the main looper on each pass so posted callbacks and
     * LiveData updates run. It then asserts cond with what as the message, so a condition still
     * false at the deadline fails the test.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, cond())
    }

    @Test
    fun heldAndPushedOfficialMessagesReachTheSessionOnceAndRepliesClearThem() {
        assertTrue(AnchorModule.getService() is AnchorServiceImpl)
        val gender = AnchorMessageType.MESSAGE_USER_CHANGE_GENDER.type
        // Sent before the client connects, so this message waits on the server and reaches the
        // session through load rather than as a push.
        server.official.send(1, gender, 0, """{"title":"Gender","message":"changed","buttons":[]}""")
        client.connect()
        waitFor("socket connected") { client.getConnectState() == ISocket.ConnectState.CONNECTED }

        // A bare owner with its own ViewModelStore is all createAnchorComponent is given.
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        val session = AnchorModule.createAnchorComponent(owner)!!
        val seen = mutableListOf<AnchorMessage>()
        // observeForever needs no lifecycle owner, so every emitted message is added to seen.
        session.anchorMessages().observeForever { seen += it }
        session.load()
        waitFor("held message loaded") { seen.size == 1 }
        assertEquals("changed", seen[0].templateMessageBody?.message)

        server.official.send(2, AnchorMessageType.COMMON_ACTIVITY_REWARD_NOTIFY.type, 1, "{}")
        waitFor("pushed message delivered") { seen.size == 2 }
        // Loading again after both messages arrived must not deliver them again; idling flushes
        // anything it posted before the ids are compared.
        session.load()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1L, 2L), seen.map { it.messageId })

        val replies = mutableListOf<Result2<Any>>()
        session.sendReply(1, gender, AnchorMessageReplyCode.REPLY_READ).observeForever { replies += it }
        waitFor("reply answered") { replies.isNotEmpty() }
        assertTrue(replies.single() is Result2.Success)
        // After the reply to message 1, only message 2 is still pending on the server, and the
        // server has recorded exactly one reply.
        assertEquals(listOf(2L), server.official.pending.map { it["messageId"] })
        assertEquals(1, server.official.replies.single().get("replyCode").asInt)

        // A second reply to message 1, which has already been cleared, comes back as a Failure.
        session.sendReply(1, gender, AnchorMessageReplyCode.REPLY_READ).observeForever { replies += it }
        waitFor("second reply answered") { replies.size == 2 }
        assertTrue(replies[1] is Result2.Failure)
    }
}
