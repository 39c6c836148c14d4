package com.lanlatix.weparty.message

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.ChatRepository
import app.chat.dto.BatchGetFirstChatRes
import app.chat.dto.BatchGetFirstChatTsReq
import app.im.log.Logger
import app.relation.GetRelationshipListReq
import chat.message.MessageEvent
import chat.message.MessageHolder
import chat.message.MessageRecallEvent
import chat.message.MessageStatusEvent
import chat.message.MessageEventListener
import chat.message.MessagesDeleteEvent
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.dot.NumDot
import com.lanlatix.frame.imkit.IMService
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.follow.data.GetRelationshipListRsp
import com.lanlatix.weparty.module.follow.data.RelationShipType
import com.lanlatix.weparty.module.message.EmptyMessageService
import com.lanlatix.weparty.storage.AppPref
import com.lanlatix.weparty.module.message.IMessageService
import com.lanlatix.weparty.module.message.data.MessagePrivilegeStatus
import com.lanlatix.weparty.module.message.data.NoReplyMessageRsp
import com.lanlatix.weparty.module.message.dot.messageDot
import com.lanlatix.weparty.module.message.reminder.MessageReminderDialogTask
import conversation.ConversationCallbacks
import http.ApiPath
import http.Body
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier
import io.rong.imlib.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import socket.ApiResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume

/**
 * The message module's implementation (ServiceInitializer names it): unread count, conversations
 * and history through the IM service App creates; the user's relations, say-hi state and message
 * settings from the server; what no caller uses stays with EmptyMessageService.
 */
class MessageServiceImpl : IMessageService by EmptyMessageService() {

    class MessageSettingsRes(
        @SerializedName("messageEnabled") val messageEnabled: Boolean,
        @SerializedName("privilegeStatus") val privilegeStatus: MessagePrivilegeStatus?,
    )

    interface MessageApi {
        @ApiPath("relation/getRelationshipList")
        suspend fun getRelationshipList(@Body req: GetRelationshipListReq): Result2<ApiResponse<GetRelationshipListRsp>>

        @ApiPath("chat/batchGetFirstChat")
        suspend fun batchGetFirstChat(@Body req: BatchGetFirstChatTsReq): Result2<ApiResponse<BatchGetFirstChatRes>>

        @ApiPath("message/getMessageSettings")
        suspend fun getMessageSettings(): Result2<ApiResponse<MessageSettingsRes>>

        @ApiPath("message/getNoReplyPaidMessage")
        suspend fun getNoReplyPaidMessage(): Result2<ApiResponse<NoReplyMessageRsp>>
    }

    private val api by lazy { NetworkService.instance.createService(MessageApi::class.java) }

    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.workThreadPool)

    /** The signed-in user's friends and blacklisted users, as the server gave them at the last start. */
    private val friends: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    private val blocked: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    @Volatile
    private var relationsLoad: Job? = null

    @Volatile
    private var messageEnabled = false

    private fun im(): IMService? = IMService.current

    private val unreadObservers = CopyOnWriteArrayList<(Boolean) -> Unit>()

    @Volatile
    private var unreadCount = 0

    private var listening = false

    private val messageListener = object : MessageEventListener {
        override fun onMessageRecalled(event: MessageRecallEvent) = refreshUnread()
        override fun onMessagesDeleted(event: MessagesDeleteEvent) = refreshUnread()
        override fun onMessageEvent(event: MessageEvent) {}
        override fun onMessageStatusChanged(event: MessageStatusEvent) = refreshUnread()
        override fun onMessageReceived(event: MessageHolder) {
            // the home "new message" reminder shows the latest received one once the user dwells on a list tab
            if (event.message.messageDirection == Message.MessageDirection.RECEIVE) {
                MessageReminderDialogTask.pendingMessage = event.message
            }
            refreshUnread()
        }
    }

    private val connectListener = object : IRongCoreCallback.ConnectCallback() {
        override fun onSuccess(userId: String) = refreshUnread()
        override fun onError(e: IRongCoreEnum.ConnectionErrorCode) {}
        override fun onDatabaseOpened(code: IRongCoreEnum.DatabaseOpenStatus) {}
    }

    override fun getService(): IMessageService = this

    override fun onProcessStart() {
        startListening()
        if (AccountModule.isLoggedIn()) relationsLoad = scope.launch { loadRelations() }
    }

    private suspend fun loadRelations() {
        for ((type, into) in listOf(RelationShipType.FRIEND to friends, RelationShipType.BLACKLIST to blocked)) {
            val result = api.getRelationshipList(GetRelationshipListReq(RELATIONS_PAGE, 0, type.type))
            if (result is Result2.Success) {
                into.clear()
                result.data.data?.relationshipItems?.forEach { into.add(it.userInfo.uid) }
            }
        }
    }

    override fun isFriend(uid: Long): Boolean = uid in friends

    override fun isUserBlocked(uid: Long): Boolean = uid in blocked

    /** The say-hi state of [users]; rows bound from it ask isFriend, so the relations are loaded first. */
    override suspend fun loadUsersByIds(users: Set<Long>): Result2<BatchGetFirstChatRes> {
        relationsLoad?.join()
        return when (val result = api.batchGetFirstChat(BatchGetFirstChatTsReq(users.toList(), false))) {
            is Result2.Success -> Result2.Success(result.data.data ?: BatchGetFirstChatRes(emptyMap(), emptyMap()))
            is Result2.Failure -> result
        }
    }

    override fun getConversationView(lifecycleOwner: ViewModelStoreOwner): ChatRepository =
        ViewModelProvider(lifecycleOwner)[ConversationViewModel::class.java]

    override suspend fun fetchMessageSettings(): MessagePrivilegeStatus {
        val settings = (api.getMessageSettings() as? Result2.Success)?.data?.data ?: return MessagePrivilegeStatus()
        messageEnabled = settings.messageEnabled
        return settings.privilegeStatus ?: MessagePrivilegeStatus()
    }

    override fun isMessageEnabled(): Boolean = messageEnabled

    override suspend fun fetchNoReplyMessages(): Result2<NoReplyMessageRsp?> =
        when (val result = api.getNoReplyPaidMessage()) {
            is Result2.Success -> Result2.Success(result.data.data)
            is Result2.Failure -> result
        }

    override fun onAppCreate(app: Application) = startListening()

    override fun onAppTerminate(app: Application) {
        val service = im() ?: return
        synchronized(this) {
            if (!listening) return
            listening = false
        }
        service.removeGlobalMessageListener(messageListener)
        service.removeConnectCallback(connectListener)
    }

    private fun startListening() {
        val service = im() ?: return
        synchronized(this) {
            if (listening) return
            listening = true
        }
        service.addGlobalMessageListener(messageListener)
        service.addConnectCallback(connectListener)
        // The IM token sign-in stored: the session's IM connection starts with the process.
        val token = AppPref.imToken
        if (token.isNotEmpty() && service.getCurrentConnectionStatus() != IRongCoreEnum.ConnectionStatus.CONNECTED) {
            service.connect(token, null)
        }
        refreshUnread()
    }

    override fun observeUnread(observer: (Boolean) -> Unit) {
        unreadObservers.add(observer)
        observer(hasUnread())
    }

    override fun getUnreadCount(): Int = unreadCount

    override fun hasUnread(): Boolean = unreadCount > 0

    override fun refreshUnread() {
        val service = im() ?: return
        if (service.getCurrentConnectionStatus() != IRongCoreEnum.ConnectionStatus.CONNECTED) return
        service.getTotalUnreadCount(object : RongIMClient.ResultCallback<Int>() {
            override fun onSuccess(count: Int) {
                unreadCount = count
                messageDot.show(NumDot(count))
                unreadObservers.forEach { it(count > 0) }
            }

            override fun onError(e: RongIMClient.ErrorCode) {
                Logger.e(TAG, "refreshUnread onError, code:${e.code}")
            }
        })
    }

    override fun whenConnected(block: () -> Unit) {
        val service = im() ?: return
        if (service.getCurrentConnectionStatus() == IRongCoreEnum.ConnectionStatus.CONNECTED) {
            block()
            return
        }
        service.addConnectCallback(object : IRongCoreCallback.ConnectCallback() {
            override fun onSuccess(userId: String) {
                service.removeConnectCallback(this)
                block()
            }

            override fun onError(e: IRongCoreEnum.ConnectionErrorCode) {}
            override fun onDatabaseOpened(code: IRongCoreEnum.DatabaseOpenStatus) {}
        })
    }

    override suspend fun getLatestConversation(): Conversation? = suspendCancellableCoroutine { cont ->
        getConversations(object : IRongCoreCallback.ResultCallback<List<Conversation>>() {
            override fun onSuccess(list: List<Conversation>) {
                if (cont.isActive) cont.resume(list.maxByOrNull { it.sentTime })
            }

            override fun onError(e: IRongCoreEnum.CoreErrorCode) {
                if (cont.isActive) cont.resume(null)
            }
        }, Conversation.ConversationType.PRIVATE)
    }

    override fun getConversations(call: IRongCoreCallback.ResultCallback<List<Conversation>>, vararg conversationTypes: Conversation.ConversationType) {
        val service = im() ?: return call.onError(IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE)
        service.getConversationList(object : RongIMClient.ResultCallback<MutableList<Conversation?>?>() {
            override fun onSuccess(list: MutableList<Conversation?>?) {
                call.onSuccess(list.orEmpty().filterNotNull())
            }

            override fun onError(e: RongIMClient.ErrorCode) {
                call.onError(coreError(e))
            }
        }, *conversationTypes)
    }

    override fun getConversationListByType(getCallback: ConversationCallbacks.Callback, conversationTypes: Array<Conversation.ConversationType>) {
        getConversations(object : IRongCoreCallback.ResultCallback<List<Conversation>>() {
            override fun onSuccess(list: List<Conversation>) = getCallback.onSuccess(list)
            override fun onError(e: IRongCoreEnum.CoreErrorCode) = getCallback.onError(e)
        }, *conversationTypes)
    }

    override fun removeConversation(result: ConversationCallbacks.Callback, type: Conversation.ConversationType, targetId: String) {
        val service = im() ?: return result.onError(IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE)
        val identifier = ConversationIdentifier.obtain(type, targetId, null)
        service.removeConversation(identifier, object : RongIMClient.OperationCallback() {
            override fun onSuccess() {
                result.onSuccess(listOf(Conversation.obtain(type, targetId, null)))
                refreshUnread()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) = result.onError(coreError(errorCode))
        })
    }

    private fun coreError(e: RongIMClient.ErrorCode?): IRongCoreEnum.CoreErrorCode =
        IRongCoreEnum.CoreErrorCode.values().firstOrNull { it.code == e?.code } ?: IRongCoreEnum.CoreErrorCode.UNKNOWN

    private companion object {
        const val TAG = "tag_message_service"
        const val RELATIONS_PAGE = 500
    }
}
