/*
 * Drives IMService over RongIMClient the way the app starts it: each service is created,
 * initialised as the main process without push, and connected with a "$prefix$user:secret" token.
 * The send, conversations and unread helpers read their callback's result right after the call, so
 * they need the callback to run before the call returns. The last test polls with awaitTrue
 * instead, because there the messages travel through a LocalServer. The tests cover connect status
 * and callbacks, delivery and unread counts, delivery on connect to a user who was offline,
 * recall, history clearing, pinned ordering, and two clients over the wire.
 */
package com.lanlatix.frame.imkit

import chat.message.MessageEventListener2
import chat.message.MessageHolder
import chat.message.MessageRecallEvent
import imconfig.ImConfig
import io.rong.imlib.IRongCallback
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier
import io.rong.imlib.model.InitOption
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.RecallNotificationMessage
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** The IM jobs through IMService as App creates and starts it (IMService.create(ImConfig()) then init). */
@RunWith(RobolectricTestRunner::class)
class IMServiceTest {

    /**
     * Minimal message content carrying one string, used for every message here.
     */
    class Text(val text: String) : MessageContent()

    /**
     * A fresh prefix per test instance keeps one test's user ids apart from another's.
     */
    private val prefix = UUID.randomUUID().toString().take(8)

    private fun service(user: String): IMService {
        val service = IMService.create(ImConfig(), RongIMClient())
        service.init(RuntimeEnvironment.getApplication(), InitOption.Builder().setMainProcess(true).enablePush(false).build())
        /**
         * The user id is the part of the token before ':', as the connect test's callback shows.
         */
        service.connect("$prefix$user:secret", null)
        return service
    }

    private fun IMService.send(to: String, text: String): Message {
        var sent: Message? = null
        sendMessage(Message.obtain("$prefix$to", Conversation.ConversationType.PRIVATE, Text(text)), null, null,
            object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message?) {}
                override fun onSuccess(message: Message?) { sent = message }
                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {}
            })
        // Throws if onSuccess did not run before sendMessage returned.
        return sent!!
    }

    private fun IMService.conversations(): List<Conversation> {
        var list: List<Conversation>? = null
        getConversationList(object : RongIMClient.ResultCallback<MutableList<Conversation?>?>() {
            override fun onSuccess(t: MutableList<Conversation?>?) { list = t!!.filterNotNull() }
            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
        // A null list means the callback did not run in time, and !! throws.
        return list!!
    }

    private fun IMService.unread(with: String): Int {
        // Stays -1 if the callback did not run, so a missed callback fails the count checks.
        var count = -1
        getUnreadCount(Conversation.ConversationType.PRIVATE, "$prefix$with", object : RongIMClient.ResultCallback<Int>() {
            override fun onSuccess(t: Int) { count = t }
            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
        return count
    }

    @Test
    fun connectWithTokenGivesStatusAndUserToRegisteredCallbacks() {
        val service = IMService.create(ImConfig(), RongIMClient())
        val seen = mutableListOf<String>()
        service.addConnectCallback(object : IRongCoreCallback.ConnectCallback() {
            override fun onSuccess(userId: String?) { seen += "ok:$userId" }
            override fun onError(e: IRongCoreEnum.ConnectionErrorCode?) { seen += "error:$e" }
            override fun onDatabaseOpened(code: IRongCoreEnum.DatabaseOpenStatus?) {}
        })
        // An empty token leaves the status at TOKEN_INCORRECT, and the callback gets the error.
        service.connect("", null)
        assertEquals(IRongCoreEnum.ConnectionStatus.TOKEN_INCORRECT, service.getCurrentConnectionStatus())
        service.connect("${prefix}u1:secret", null)
        assertEquals(IRongCoreEnum.ConnectionStatus.CONNECTED, service.getCurrentConnectionStatus())
        // The callbacks run in connect order, so the error comes first.
        assertEquals(listOf("error:RC_CONN_TOKEN_INCORRECT", "ok:${prefix}u1"), seen)
    }

    @Test
    fun sentMessageReachesOtherUsersConversationAndGlobalListeners() {
        val alice = service("alice")
        val bob = service("bob")
        val received = mutableListOf<Message>()
        bob.addGlobalMessageListener(object : MessageEventListener2() {
            override fun onMessageReceived(event: MessageHolder) { received += event.message }
        })
        alice.send("bob", "hi")
        alice.send("bob", "there")

        assertEquals(listOf("hi", "there"), received.map { (it.content as Text).text })
        // On a received private message, targetId is the sender, here alice.
        assertEquals("${prefix}alice", received[0].targetId)
        assertEquals(2, bob.unread("alice"))
        // The sender's own messages add nothing to the unread count.
        assertEquals(0, alice.unread("bob"))
        // Clearing the unread status of bob's conversation with alice brings its count back to
        // zero.
        bob.clearMessagesUnreadStatus(ConversationIdentifier.obtain(Conversation.ConversationType.PRIVATE, "${prefix}alice", null), null)
        assertEquals(0, bob.unread("alice"))
    }

    @Test
    fun messagesSentWhileOfflineArriveOnConnect() {
        val alice = service("alice")
        // carol has no service yet when this message is sent.
        alice.send("carol", "later")
        val carol = service("carol")
        // On connect, carol finds the message unread and as the conversation's latest message.
        assertEquals(1, carol.unread("alice"))
        assertEquals("later", (carol.conversations().single().latestMessage as Text).text)
    }

    @Test
    fun recallReplacesMessageOnBothSidesAndTellsListeners() {
        val alice = service("alice")
        val bob = service("bob")
        val sent = alice.send("bob", "oops")
        val events = mutableListOf<MessageRecallEvent>()
        // The listener is added after the send, so only the recall event can reach it.
        alice.addGlobalMessageListener(object : MessageEventListener2() {
            override fun onMessageRecalled(event: MessageRecallEvent) { events += event }
        })
        var notice: RecallNotificationMessage? = null
        alice.recallMessage(sent, null, object : RongIMClient.ResultCallback<RecallNotificationMessage?>() {
            override fun onSuccess(t: RecallNotificationMessage?) { notice = t }
            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
        // The recall notice names alice as the one who recalled the message.
        assertEquals("${prefix}alice", notice!!.operatorId)
        assertEquals(sent.messageId, events.single().messageId)
        // On bob's side, the recall notice replaces the message as the conversation's latest.
        assertTrue(bob.conversations().single().latestMessage is RecallNotificationMessage)
    }

    @Test
    fun cleanHistoryEmptiesConversationAndUnread() = runBlocking {
        val alice = service("alice")
        val bob = service("bob")
        alice.send("bob", "one")
        // The cleanup reports success.
        assertTrue(bob.cleanHistoryMessages(Conversation.ConversationType.PRIVATE, "${prefix}alice"))
        var history: List<Message>? = null
        bob.getHistoryMessages(Conversation.ConversationType.PRIVATE, "${prefix}alice", 0, 20, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onSuccess(t: List<Message>?) { history = t }
            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
        assertEquals(0, history!!.size)
        assertEquals(0, bob.unread("alice"))
        // The conversation stays in the list, but it has no latest message.
        assertNull(bob.conversations().single().latestMessage)
    }

    @Test
    fun conversationListPutsPinnedFirstThenNewest() {
        val me = service("me")
        me.send("a", "1")
        // The 2 ms pauses give each message its own send time, so the newest-first order is fixed.
        Thread.sleep(2)
        me.send("b", "2")
        Thread.sleep(2)
        me.send("c", "3")
        assertEquals(listOf("c", "b", "a"), me.conversations().map { it.targetId.removePrefix(prefix) })
        val statuses = mutableListOf<String>()
        // The listener records each changed conversation as "id:isTop".
        me.addConversationStatusListener { all -> statuses += all.map { it.targetId.removePrefix(prefix) + ":" + it.isTop } }
        me.setConversationToTop(ConversationIdentifier.obtain(Conversation.ConversationType.PRIVATE, "${prefix}a", null), true, null)
        assertEquals(listOf("a", "c", "b"), me.conversations().map { it.targetId.removePrefix(prefix) })
        // Only the pinned conversation is reported, with isTop true.
        assertEquals(listOf("a:true"), statuses)
    }

    @Test
    fun throughTheLocalServerTwoClientsTalkAndOfflineUsersGetTheirsOnConnect() {
        val server = LocalServer().start()
        // Points RongIMClient at the local server's IM address; the finally block resets it and
        // shuts the server down, so later tests are not left pointing at a stopped server.
        RongIMClient.setServerInfo(server.imUrl, null)
        try {
            val alice = service("alice")
            val bob = service("bob")
            // A thread-safe list, because the messages are delivered on another thread.
            val received = java.util.concurrent.CopyOnWriteArrayList<Message>()
            bob.addGlobalMessageListener(object : MessageEventListener2() {
                override fun onMessageReceived(event: MessageHolder) { received += event.message }
            })
            // Waits until alice is connected and the server sees bob online, so the first message
            // goes out live rather than being stored.
            awaitTrue { alice.getCurrentConnectionStatus() == IRongCoreEnum.ConnectionStatus.CONNECTED && server.im.isOnline("${prefix}bob") }
            val sent = alice.send("bob", "over the wire")
            // dave has not connected yet, so this message must wait for his connect.
            alice.send("dave", "while you were out")
            awaitTrue { received.size == 1 }
            assertEquals("over the wire", (received.single().content as Text).text)
            assertEquals("${prefix}alice", received.single().targetId)
            assertEquals(1, bob.unread("alice"))

            // No callback is passed here; bob's side is polled instead.
            alice.recallMessage(sent, null, null)
            awaitTrue { bob.conversations().single().latestMessage is RecallNotificationMessage }

            val dave = service("dave")
            awaitTrue { dave.unread("alice") == 1 }
            assertEquals("while you were out", (dave.conversations().single().latestMessage as Text).text)
        } finally {
            RongIMClient.setServerInfo(null, null)
            server.shutdown()
        }
    }

    private fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            // check throws IllegalStateException with "timed out" once 5 s pass; until then the
            // condition is retried every 10 ms.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
