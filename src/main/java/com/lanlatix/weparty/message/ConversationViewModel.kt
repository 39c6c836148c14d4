package com.lanlatix.weparty.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.ChatRepository
import app.chat.dto.AgentInfoRes
import app.chat.dto.BatchGetFirstChatRes
import app.chat.dto.ChatPageDetailRes
import app.chat.dto.DeepChatProgressRes
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.imkit.IMService
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.couple.data.IntimacyPrivilegeType
import com.lanlatix.weparty.module.message.MessageContextScene
import com.lanlatix.weparty.module.message.data.FemaleDailyOrientationTaskRsp
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

/** A greeting sent from a user list ("say hi"): its text, the list it was sent from and the caller's track params. */
class QuickMessage(val text: String, val scene: String, val params: Map<String, String>?) : MessageContent()

/**
 * The chat repository the message split hands to a screen (getConversationView): quick messages (greetings) go
 * to the user through App's IM client, and each greeted uid is told on getUnReadCount (SayHiView's rows swap to
 * Chat on it). The daily task and deep-chat progress stay empty; the members no caller uses say so.
 */
class ConversationViewModel : ViewModel(), ChatRepository {

    private class Events<T> : NoSendCacheValueLiveData<T>() {
        public override fun postValue(value: T) = super.postValue(value)
    }

    private val greeted = Events<Long>()
    private val dailyTask = Events<FemaleDailyOrientationTaskRsp>()
    private val deepMode = MutableLiveData<DeepChatProgressRes>()

    override fun sendQuickMessage(
        toUid: Long, msgCont: String?, toName: String?, msgType: Int?, msgExt: Map<String, String>?, scene: MessageContextScene
    ): LiveData<Result2<Any>> {
        val result = MutableLiveData<Result2<Any>>()
        val im = IMService.current ?: return result.apply { value = Result2.Failure(BaseError("IM is not started")) }
        val text = msgCont ?: ResourceHelper.getString(R.string.message_quick_greeting)
        val message = Message.obtain(toUid.toString(), Conversation.ConversationType.PRIVATE, QuickMessage(text, scene.scene, msgExt))
        im.sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message?) {}

            override fun onSuccess(message: Message?) {
                result.postValue(Result2.Success(message ?: Unit))
                greeted.postValue(toUid)
            }

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                result.postValue(Result2.Failure(BaseError("greeting not sent", errorCode?.code ?: 0)))
            }
        })
        return result
    }

    /** The uid each quick message went to, once sent (not an unread count, whatever the name says). */
    override fun getUnReadCount(): NoSendCacheValueLiveData<Long> = greeted

    override fun getDailyTask(): NoSendCacheValueLiveData<FemaleDailyOrientationTaskRsp> = dailyTask

    override fun getDeepModeInfo(): LiveData<DeepChatProgressRes> = deepMode

    override fun reset() {}

    override suspend fun queryTagged(type: String, gender: String, tags: Set<String>, preferActivityInfo: Int): Result2<out Any> = unused()

    override fun getGifts(): LiveData<Result2<AgentInfoRes>> = unused()

    override fun getCallPrivilege(userId: Long, types: Array<IntimacyPrivilegeType>, source: Int?): LiveData<Map<IntimacyPrivilegeType, Boolean>> = unused()

    override fun getOnlineStatus(userIds: Set<Long>, isOutWindow: Boolean): LiveData<Result2<BatchGetFirstChatRes>> = unused()

    override fun getUserInfo(unreadCount: String): LiveData<Result2<Int?>> = unused()

    override fun getChatPageDetail(agentId: Long, isRoom: Boolean, needRefresh: Boolean): LiveData<Result2<ChatPageDetailRes>> = unused()

    private fun unused(): Nothing = throw UnsupportedOperationException("not in the message split's chat repository: no caller uses it")
}
