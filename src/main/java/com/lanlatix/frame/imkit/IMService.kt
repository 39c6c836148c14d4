/*
 * Wraps a RongIMClient and an ImConfig so IM traffic reaches listener lists the app registers.
 * Incoming messages go through the config's interceptors and then to global message listeners,
 * wrapped as MessageHolder, and to status listeners. Outgoing sends are checked by the same
 * interceptors. Client operations pass nested callback wrappers that first forward to the caller's
 * callback and then notify the matching listener list. The lists are CopyOnWriteArrayList, so
 * listeners can be added or removed while a callback is iterating them. The receive listener is
 * registered only in init, so no incoming message is dispatched before init runs.
 */
package com.lanlatix.frame.imkit

import android.content.Context
import app.chat.conversation.ConversationCallback
import app.im.log.Logger
import chat.message.MessageEventListener
import chat.message.MessageHolder
import imconfig.ImConfig
import io.rong.imlib.model.InitOption
import io.rong.message.RecallNotificationMessage
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CopyOnWriteArrayList
import chat.message.MessageEvent
import io.rong.imlib.IRongCallback
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier
import io.rong.imlib.model.ConversationStatus
import io.rong.imlib.model.Message
import kotlinx.coroutines.CancellableContinuation
import java.util.HashMap
import kotlin.coroutines.resume

/**
 * The constructor is private: instances come only from create, which also publishes the new
 * instance as current.
 */
class IMService private constructor(private val config: ImConfig, private val client: RongIMClient) {
    fun interface CompletionCallback {
        fun onComplete()
    }

    fun interface ConversationStatusListener {
        fun onStatusChanged(statuses: Array<ConversationStatus>)
    }

    /**
     * Only added to, removed from and exposed through the companion getter here; the service
     * itself is handed to ConnectCallbackDispatcher on each connect.
     */
    private val connectCallbacks = CopyOnWriteArrayList<IRongCoreCallback.ConnectCallback>()
    private val globalMessageListeners = CopyOnWriteArrayList<MessageEventListener>()
    private val messageStatusListeners = CopyOnWriteArrayList<ConversationCallback>()
    private val conversationStatusListeners = CopyOnWriteArrayList<ConversationStatusListener>()

    companion object {
        /** The service App created last; the message module works through it. */
        @Volatile
        var current: IMService? = null
            private set

        // Each call replaces current, so an older instance keeps working but can no longer be
        // reached through current.
        @JvmStatic
        @JvmOverloads
        fun create(config: ImConfig, client: RongIMClient = RongIMClient.getInstance()) = IMService(config, client).also { current = it }

        // Returns the backing list itself typed as a read-only List, so later add or remove calls
        // show through it.
        @JvmStatic
        fun getConnectCallbacks(service: IMService): List<IRongCoreCallback.ConnectCallback> = service.connectCallbacks

        @JvmStatic
        fun getGlobalMessageListeners(service: IMService): List<MessageEventListener> = service.globalMessageListeners

        @JvmStatic
        fun getMessageStatusListeners(service: IMService): List<ConversationCallback> = service.messageStatusListeners
    }

    /**
     * The static init takes the app key from config, while the receive listener goes on the
     * injected client, which is not always the global instance.
     */
    fun init(context: Context, option: InitOption) {
        RongIMClient.init(context, config.appKey, option)
        client.addOnReceiveMessageListener { message, left -> onReceived(message, left) }
    }

    /**
     * Interceptors run in config order, and the first that filters ends the loop with true, so no
     * listener sees that message. Because of the ||, shouldFilterReceived is skipped once
     * shouldFilterIncoming is true. For example, if the first interceptor returns false for both
     * checks and the second returns true from shouldFilterIncoming, the method returns true right
     * there.
     */
    private fun onReceived(message: Message, left: Int): Boolean {
        for (interceptor in config.interceptors) {
            if (interceptor.shouldFilterIncoming(message) || interceptor.shouldFilterReceived(
                    message.conversationType, message.targetId, message.senderUserId,
                    message.receivedStatus, message.content, message.sentTime
                )
            ) return true
        }
        // Global listeners hear of the message before status listeners get the remaining count
        // left.
        notifyGlobalMessage(message)
        for (listener in messageStatusListeners) {
            listener.onMessageReceived(left, message.conversationType, message.targetId, message.receivedStatus)
        }
        return false
    }

    fun connect(token: String, callback: IRongCoreCallback.ConnectCallback?) {
        // The caller's callback may be null; it is wrapped together with this service.
        client.connect(token, 0, ConnectCallbackDispatcher(callback, this))
    }

    fun disconnect() = client.disconnect()

    fun getCurrentConnectionStatus(): IRongCoreEnum.ConnectionStatus = client.currentConnectionStatus

    fun addConnectCallback(callback: IRongCoreCallback.ConnectCallback) = connectCallbacks.add(callback)

    fun removeConnectCallback(callback: IRongCoreCallback.ConnectCallback) = connectCallbacks.remove(callback)

    fun addGlobalMessageListener(listener: MessageEventListener) = globalMessageListeners.add(listener)

    fun removeGlobalMessageListener(listener: MessageEventListener) = globalMessageListeners.remove(listener)

    fun addMessageStatusListener(listener: ConversationCallback) = messageStatusListeners.add(listener)

    fun removeMessageStatusListener(listener: ConversationCallback) = messageStatusListeners.remove(listener)

    fun addConversationStatusListener(listener: ConversationStatusListener) = conversationStatusListeners.add(listener)

    fun getGlobalMessageListeners(): List<MessageEventListener> = globalMessageListeners

    fun getMessageStatusListeners(): List<ConversationCallback> = messageStatusListeners

    fun getConversationStatusListeners(): List<ConversationStatusListener> = conversationStatusListeners

    /**
     * Null is ignored, and each listener gets its own fresh MessageHolder around the same message.
     */
    fun notifyGlobalMessage(message: Message?) {
        if (message == null) return
        for (listener in globalMessageListeners) {
            listener.onMessageReceived(MessageHolder(message))
        }
    }

    /**
     * A failed send reaches the global listeners as a type-3 event; the completion runs either way.
     */
    fun filterSentMessage(message: Message?, code: RongIMClient.ErrorCode?, completion: CompletionCallback?) {
        // Both values must be present, so success paths that pass a null code never produce an
        // error event.
        if (message != null && code != null) {
            // The job runs at once on the calling thread rather than being scheduled.
            MessageErrorDispatchJob(this, message, code).onComplete()
        }
        completion?.onComplete()
    }

    fun notifyMessageStatusChanged(messageId: Int, type: Conversation.ConversationType, targetId: String, status: Message.ReceivedStatus) {
        // Only read statuses reach listeners, as onConversationRead; any other status causes no
        // call.
        if (status.isRead) {
            for (listener in messageStatusListeners) {
                listener.onConversationRead(type, targetId)
            }
        }
    }

    fun sendMessage(message: Message, pushContent: String?, pushData: String?, callback: IRongCallback.ISendMessageCallback?) {
        // A filtered message is dropped: the client is not called and the caller's callback
        // receives no call.
        if (config.interceptors.any { it.shouldFilterOutgoing(message) }) return
        // The wrapper keeps the type and targetId so it can build a ConversationIdentifier after
        // the send finishes.
        client.sendMessage(message, pushContent, pushData, SendMessageCallbackWrapper(callback, this, message.conversationType, message.targetId))
    }

    fun recallMessage(message: Message, pushContent: String?, callback: RongIMClient.ResultCallback<RecallNotificationMessage?>?) {
        client.recallMessage(message, pushContent, RecallMessageCallback(callback, this, message))
    }

    fun deleteMessages(identifier: ConversationIdentifier, messages: Array<Message>, callback: RongIMClient.OperationCallback?) {
        client.deleteMessages(identifier, messages, MessagesDeleteCallback(messages, this, identifier, callback))
    }

    /**
     * Suspends until CleanHistoryCallback resumes the continuation; recordTime defaults to 0.
     */
    suspend fun cleanHistoryMessages(type: Conversation.ConversationType, targetId: String, recordTime: Long = 0): Boolean =
        suspendCancellableCoroutine { client.cleanHistoryMessages(type, targetId, recordTime, true, CleanHistoryCallback(it)) }

    fun removeConversation(identifier: ConversationIdentifier, callback: RongIMClient.OperationCallback?) {
        client.removeConversation(identifier, ConversationOperationNotifier(callback, this, identifier))
    }

    /**
     * Errors never throw here: the callback resumes with false, and a null success result also
     * becomes false.
     */
    suspend fun removeConversationSuspend(type: Conversation.ConversationType, targetId: String): Boolean =
        suspendCancellableCoroutine { client.removeConversation(type, targetId, RemoveConversationContinuationCallback(it)) }

    fun getConversationList(callback: RongIMClient.ResultCallback<MutableList<Conversation?>?>, vararg types: Conversation.ConversationType) {
        // The spread passes the types on unchanged; with none given, the client gets an empty
        // array.
        client.getConversationList(ConversationListCallback(callback), *types)
    }

    fun setConversationToTop(identifier: ConversationIdentifier, top: Boolean, callback: RongIMClient.ResultCallback<Boolean>?) {
        // The top flag is kept in the wrapper so conversation status listeners can be told the new
        // state.
        client.setConversationToTop(identifier, top, true, ConversationTopStatusCallback(callback, this, identifier, top))
    }

    fun clearMessagesUnreadStatus(identifier: ConversationIdentifier, callback: RongIMClient.ResultCallback<Boolean>?) {
        client.clearMessagesUnreadStatus(identifier, ConversationResultCallback2(callback, this, identifier))
    }

    fun getUnreadCount(type: Conversation.ConversationType, targetId: String, callback: RongIMClient.ResultCallback<Int>) =
        client.getUnreadCount(type, targetId, callback)

    fun getTotalUnreadCount(callback: RongIMClient.ResultCallback<Int>) = client.getTotalUnreadCount(callback)

    fun getHistoryMessages(type: Conversation.ConversationType, targetId: String, oldestMessageId: Int, count: Int,
                           callback: RongIMClient.ResultCallback<List<Message>>) =
        client.getHistoryMessages(type, targetId, oldestMessageId, count, callback)

    /**
     * Emits to every global listener on the calling thread, in registration order, with the code
     * possibly null.
     */
    class MessageErrorDispatchJob(private val mRongIMService: IMService, private val mMessage: Message, private val mCode: RongIMClient.ErrorCode?) : CompletionCallback {
        override fun onComplete() {
            for (globalMessageListener in mRongIMService.getGlobalMessageListeners()) {
                globalMessageListener.onMessageEvent(MessageEvent(3, mMessage, mCode))
            }
        }
    }

    class MessageErrorDispatchTask(private val mRongIMService: IMService, private val mMessage: Message, private val mCode: RongIMClient.ErrorCode?) : CompletionCallback {
        override fun onComplete() {
            for (globalMessageListener in mRongIMService.getGlobalMessageListeners()) {
                globalMessageListener.onMessageEvent(MessageEvent(3, mMessage, mCode))
            }
        }
    }

    /**
     * The caller hears the result first; only a true result then re-sends the message to the
     * global listeners, as if it were received.
     */
    class MessageResultCallback(
        private val mCallback: RongIMClient.ResultCallback<Boolean>?,
        private val mRongIMService: IMService,
        private val mMessage: Message
    ) : RongIMClient.ResultCallback<Boolean>() {

        override fun onSuccess(result: Boolean) {
            mCallback?.onSuccess(result)

            if (result) {
                mRongIMService.notifyGlobalMessage(mMessage)
            }
        }

        override fun onError(code: RongIMClient.ErrorCode) {
            mCallback?.onError(code)
        }
    }

    /**
     * On success, status listeners learn that the conversation was removed, after the caller has
     * been told.
     */
    class ConversationOperationNotifier(
        private val mCallback: RongIMClient.OperationCallback?,
        private val mRongIMService: IMService,
        private val mIdentifier: ConversationIdentifier,
    ) : IRongCoreCallback.OperationCallback() {

        override fun onSuccess() {
            mCallback?.onSuccess()
            for (listener in mRongIMService.getMessageStatusListeners()) {
                listener.onConversationRemoved(mIdentifier.type, mIdentifier.targetId)
            }
        }

        /**
         * The core error is mapped by its numeric code into a RongIMClient.ErrorCode, and the
         * caller and every status listener get the mapped code.
         */
        override fun onError(errorCode: IRongCoreEnum.CoreErrorCode) {
            mCallback?.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
            for (listener in mRongIMService.getMessageStatusListeners()) {
                listener.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
            }
        }
    }

    /**
     * Adapts a core ResultCallback to the caller's RongIMClient callback and marks the
     * conversation updated on success.
     */
    class ConversationResultCallback2(
        private val mCallback: RongIMClient.ResultCallback<Boolean>?,
        private val mRongIMService: IMService,
        private val mIdentifier: ConversationIdentifier,
    ) : IRongCoreCallback.ResultCallback<Boolean>() {
        override fun onSuccess(b: Boolean?) {
            // Status listeners get onConversationUpdated whatever the value of b, including false
            // or null.
            mCallback?.onSuccess(b)
            for (statusListener in mRongIMService.getMessageStatusListeners()) {
                statusListener.onConversationUpdated(mIdentifier)
            }
        }

        override fun onError(errorCode: IRongCoreEnum.CoreErrorCode) {
            mCallback?.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
        }
    }

    /**
     * Bridges the client's result callback to a coroutine and turns every outcome into a Boolean.
     */
    class RemoveConversationContinuationCallback(
        private val continuation: CancellableContinuation<Boolean>,
    ) : RongIMClient.ResultCallback<Boolean>() {
        override fun onSuccess(result: Boolean?) {
            // The isActive check skips the resume when the coroutine was cancelled or has already
            // been resumed.
            if (continuation.isActive) {
                continuation.resume(result == true)
            }
        }

        /**
         * Errors are logged and resumed as false, so the suspend function reports failure without
         * throwing.
         */
        override fun onError(errorCode: RongIMClient.ErrorCode?) {
            Logger.e("tag_im_service", "removeConversationSuspend onError, errorCode:${errorCode?.code}")
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }

    /**
     * Wraps the caller's send callback so global and status listeners also follow each send.
     */
    class SendMessageCallbackWrapper(
        private val mCallback: IRongCallback.ISendMessageCallback?,
        private val mRongIMService: IMService,
        private val mConversationType: Conversation.ConversationType,
        private val mTargetId: String,
    ) : IRongCallback.ISendMessageCallback {
        /**
         * Attachment is only forwarded; no listener is notified.
         */
        override fun onAttached(message: Message?) {
            mCallback?.onAttached(message)
        }

        override fun onSuccess(message: Message?) {
            // A null code means no error event is sent, so this call has no effect here.
            mRongIMService.filterSentMessage(message, null, null)
            mCallback?.onSuccess(message)
            for (statusListener in mRongIMService.getMessageStatusListeners()) {
                // The channelId comes from the returned message, and it is null if the message is
                // null.
                statusListener.onConversationUpdated(ConversationIdentifier.obtain(mConversationType, mTargetId, message?.channelId))
            }
        }

        /**
         * The order is: global listeners get the type-3 event (only when both message and code are
         * non-null), then the caller, then status listeners.
         */
        override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
            mRongIMService.filterSentMessage(message, errorCode, null)
            mCallback?.onError(message, errorCode)
            for (statusListener in mRongIMService.getMessageStatusListeners()) {
                statusListener.onConversationUpdated(ConversationIdentifier.obtain(mConversationType, mTargetId, message?.channelId))
            }
        }
    }

    class ConversationTopStatusCallback(
        private val mCallback: RongIMClient.ResultCallback<Boolean>?,
        private val mRongIMService: IMService,
        private val mIdentifier: ConversationIdentifier,
        private val mTopped: Boolean,
    ) : IRongCoreCallback.ResultCallback<Boolean>() {
        /**
         * Each listener gets a freshly built ConversationStatus in a one-element array, with one
         * map entry for the top state. For example, mTopped true stores TopStatus.TOP.value.
         */
        override fun onSuccess(result: Boolean?) {
            mCallback?.onSuccess(result)
            for (listener in mRongIMService.getConversationStatusListeners()) {
                val status = ConversationStatus()
                status.targetId = mIdentifier.targetId
                status.setConversationType(mIdentifier.typeValue)
                status.setStatus(HashMap<String, String>().apply {
                    val value = if (mTopped) {
                        ConversationStatus.TopStatus.TOP.value
                    } else {
                        ConversationStatus.TopStatus.UNTOP.value
                    }
                    // "2" is the status key for the conversation's top state
                    this["2"] = value!!
                })
                listener.onStatusChanged(arrayOf(status))
            }
        }

        /**
         * Errors reach only the caller; conversation status listeners are not told.
         */
        override fun onError(errorCode: IRongCoreEnum.CoreErrorCode) {
            mCallback?.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
        }
    }
}
