/*
 * Checks MessageModule's unread count, message dot, unread observer, conversation list and
 * conversation removal. It connects a peer IMService, then creates and initialises the app's
 * IMService last and stores the IM token before MessageModule.onProcessStart connects it. The peer
 * sends two texts to "me", and the counts are read after that. Main-looper idling is needed before
 * the dot's LiveData value is checked.
 */
package com.lanlatix.weparty.message

import android.os.Looper
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.dot.NumDot
import com.lanlatix.frame.imkit.IMService
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.storage.AppPref
import com.lanlatix.frame.imkit.IMServiceTest
import com.lanlatix.weparty.module.message.IMessageService
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.message.dot.getMessageDot
import conversation.ConversationCallbacks
import imconfig.ImConfig
import io.rong.imlib.IRongCallback
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.InitOption
import io.rong.imlib.model.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serviceloader.ServiceProviderCache
import java.util.UUID

/** MessageModule as App and MainStartUpFragment use it: unread count and conversations through App's IMService. */
@RunWith(RobolectricTestRunner::class)
class MessageModuleTest {
    /**
     * A random 8-character prefix on every user and target id keeps this run's conversations apart
     * from any others.
     */
    private val prefix = UUID.randomUUID().toString().take(8)

    /**
     * The token has the form "<prefix><user>:secret", the same form stored in AppPref.imToken for
     * "me".
     */
    private fun connect(user: String, service: IMService = IMService.create(ImConfig(), RongIMClient())): IMService {
        service.init(RuntimeEnvironment.getApplication(), InitOption.Builder().setMainProcess(true).enablePush(false).build())
        service.connect("$prefix$user:secret", null)
        return service
    }

    /**
     * The send callbacks do nothing. The test reads counts and conversations after the sends
     * instead.
     */
    private fun IMService.send(to: String, text: String) =
        sendMessage(Message.obtain("$prefix$to", Conversation.ConversationType.PRIVATE, IMServiceTest.Text(text)), null, null,
            object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message?) {}
                override fun onSuccess(message: Message?) {}
                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {}
            })

    @Test
    fun unreadCountFollowsReceivedMessagesAndRemovedConversations() {
        val peer = connect("peer")
        // App's service (the one created last), initialised but not connected: the module connects it
        // with the IM token sign-in stored.
        val app = IMService.create(ImConfig(), RongIMClient())
        app.init(RuntimeEnvironment.getApplication(), InitOption.Builder().setMainProcess(true).enablePush(false).build())
        AppUtil.init(RuntimeEnvironment.getApplication())
        AppPref.imToken = "${prefix}me:secret"
        AAB.setApplication(RuntimeEnvironment.getApplication())
        // Maps IMessageService to MessageServiceImpl in the provider cache, so
        // MessageModule.getService resolves to that class.
        ServiceProviderCache.putProviderNames(IMessageService::class.java, listOf(MessageServiceImpl::class.java.name))
        assertTrue(MessageModule.getService() is MessageServiceImpl)

        // The connection status is asserted right away, without idling the looper.
        MessageModule.onProcessStart()
        assertEquals(IRongCoreEnum.ConnectionStatus.CONNECTED, app.getCurrentConnectionStatus())
        val unread = mutableListOf<Boolean>()
        // Records every value emitted. The first one comes before any message arrives.
        MessageModule.observeUnread { unread += it }
        peer.send("me", "hello")
        peer.send("me", "again")
        // The count is already 2 right after the sends, but the dot's NumDot(2) is read only after
        // the main looper idles.
        assertEquals(2, MessageModule.getUnreadCount())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NumDot(2), getMessageDot().entityLiveData.value)
        assertTrue(MessageModule.hasUnread())

        var conversations: List<Conversation>? = null
        MessageModule.getConversations(object : IRongCoreCallback.ResultCallback<List<Conversation>>() {
            override fun onSuccess(t: List<Conversation>) { conversations = t }
            override fun onError(e: IRongCoreEnum.CoreErrorCode) {}
        }, Conversation.ConversationType.PRIVATE)
        // Both messages came from the peer, so there is a single private conversation.
        assertEquals(listOf("${prefix}peer"), conversations!!.map { it.targetId })

        var removed: List<Conversation>? = null
        MessageModule.removeConversation(object : ConversationCallbacks.Callback {
            override fun onSuccess(conversations: List<Conversation>) { removed = conversations }
            override fun onError(code: IRongCoreEnum.CoreErrorCode?) {}
        }, Conversation.ConversationType.PRIVATE, "${prefix}peer")
        assertEquals("${prefix}peer", removed!!.single().targetId)
        // Removing the conversation also takes its 2 unread messages out of the count.
        assertEquals(0, MessageModule.getUnreadCount())
        assertFalse(MessageModule.hasUnread())
        // The observer got false first, then true twice while the messages arrived, then false
        // after the removal.
        assertEquals(listOf(false, true, true, false), unread)
    }
}
