package com.lanlatix.frame.imkit

import app.im.log.Logger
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

class IMService {
    class MessageErrorDispatchJob(private val mRongIMService: IMService, private val mMessage: Message, private val mCode: RongIMClient.ErrorCode?) : CompletionCallback {
        override fun onComplete() {
            for (globalMessageListener in mRongIMService.getGlobalMessageListeners()) {
                globalMessageListener.onMessageEvent(MessageEvent(3, mMessage, mCode))
            }
        }
    }

    /**
     * Dispatches the same event as MessageErrorDispatchJob, and the error code may be null.
     */
    class MessageErrorDispatchTask(private val mRongIMService: IMService, private val mMessage: Message, private val mCode: RongIMClient.ErrorCode?) : CompletionCallback {
        override fun onComplete() {
            for (globalMessageListener in mRongIMService.getGlobalMessageListeners()) {
                globalMessageListener.onMessageEvent(MessageEvent(3, mMessage, mCode))
            }
        }
    }

    class MessageResultCallback(
        private val mCallback: RongIMClient.ResultCallback<Boolean>?,
        private val mRongIMService: IMService,
        private val mMessage: Message
    ) : RongIMClient.ResultCallback<Boolean>() {

        override fun onSuccess(result: Boolean) {
            mCallback?.onSuccess(result)

            // Global listeners hear of the message only after a true result, and only after the
            // caller's own callback has run.
            if (result) {
                mRongIMService.notifyGlobalMessage(mMessage)
            }
        }

        override fun onError(code: RongIMClient.ErrorCode) {
            mCallback?.onError(code)
        }
    }

    class ConversationOperationNotifier(
        private val mCallback: RongIMClient.OperationCallback?,
        private val mRongIMService: IMService,
        private val mIdentifier: ConversationIdentifier,
    ) : IRongCoreCallback.OperationCallback() {

        override fun onSuccess() {
            mCallback?.onSuccess()
            // Listeners learn of the removal only on success; on failure they get onError with the
            // same converted code as the caller.
            for (listener in mRongIMService.getMessageStatusListeners()) {
                listener.onConversationRemoved(mIdentifier)
            }
        }

        override fun onError(errorCode: IRongCoreEnum.CoreErrorCode) {
            // Core error codes are mapped to RongIMClient.ErrorCode by their numeric code.
            mCallback?.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
            for (listener in mRongIMService.getMessageStatusListeners()) {
                listener.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
            }
        }
    }

    class ConversationResultCallback2(
        private val mCallback: RongIMClient.ResultCallback<Boolean>?,
        private val mRongIMService: IMService,
        private val mIdentifier: ConversationIdentifier,
    ) : IRongCoreCallback.ResultCallback<Boolean>() {
        override fun onSuccess(b: Boolean?) {
            mCallback?.onSuccess(b)
            // Listeners are told of the update even when the result is false or null.
            for (statusListener in mRongIMService.getMessageStatusListeners()) {
                statusListener.onConversationUpdated(mIdentifier)
            }
        }

        override fun onError(errorCode: IRongCoreEnum.CoreErrorCode) {
            // Unlike ConversationOperationNotifier, a failure here is reported only to the caller,
            // not to the status listeners.
            mCallback?.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
        }
    }

    class RemoveConversationContinuationCallback(
        private val continuation: CancellableContinuation<Boolean>,
    ) : RongIMClient.ResultCallback<Boolean>() {
        override fun onSuccess(result: Boolean?) {
            // resume() on an already resumed continuation throws IllegalStateException, so the
            // callback resumes only while the caller is still waiting.
            if (continuation.isActive) {
                // A null result is treated as false, so the suspending caller always gets a
                // non-null Boolean.
                continuation.resume(result == true)
            }
        }

        override fun onError(errorCode: RongIMClient.ErrorCode?) {
            Logger.e("tag_im_service", "removeConversationSuspend onError, errorCode:${errorCode?.code}")
            if (continuation.isActive) {
                // Errors are logged and reported as false rather than thrown, so callers cannot
                // tell a failure from a false result.
                continuation.resume(false)
            }
        }
    }

    class SendMessageCallbackWrapper(
        private val mCallback: IRongCallback.ISendMessageCallback?,
        private val mRongIMService: IMService,
        private val mConversationType: Conversation.ConversationType,
        private val mTargetId: String,
    ) : IRongCallback.ISendMessageCallback {
        override fun onAttached(message: Message?) {
            mCallback?.onAttached(message)
        }

        override fun onSuccess(message: Message?) {
            // filterSentMessage runs before the caller's callback, with a null error code on
            // success.
            mRongIMService.filterSentMessage(message, null, null)
            mCallback?.onSuccess(message)
            for (statusListener in mRongIMService.getMessageStatusListeners()) {
                // Type and target come from the send call, but the channel comes from the message,
                // so a null message gives a null channelId.
                statusListener.onConversationUpdated(ConversationIdentifier.obtain(mConversationType, mTargetId, message?.channelId))
            }
        }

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
        override fun onSuccess(result: Boolean?) {
            mCallback?.onSuccess(result)
            for (listener in mRongIMService.getConversationStatusListeners()) {
                // Each listener gets its own ConversationStatus, so no listener can change what
                // another one sees.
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

        override fun onError(errorCode: IRongCoreEnum.CoreErrorCode) {
            // Failures are not passed to the conversation status listeners.
            mCallback?.onError(RongIMClient.ErrorCode.valueOf(errorCode.code))
        }
    }
}
