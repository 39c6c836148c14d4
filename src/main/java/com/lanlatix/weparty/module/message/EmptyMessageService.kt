/*
 * Holds no state, so every call gives the same answer. Callback APIs call onSuccess at once, on
 * the caller's thread, with an empty list. The class is open, so a subclass can override single
 * answers and keep the rest.
 */
package com.lanlatix.weparty.module.message

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.ChatRepository
import app.chat.dto.BatchGetFirstChatRes
import app.chat.dto.MessageTabListRes
import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.message.data.MessagePrivilegeStatus
import com.lanlatix.weparty.module.message.data.NoReplyMessageRsp
import com.lanlatix.weparty.module.profile.data.MessageBoxSetting
import com.lanlatix.weparty.module.profile.data.UserFamilySetting
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import conversation.ConversationCallbacks
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MessageContent

/**
 * The message module while its implementation is absent: no unread messages, no conversations,
 * requests fail with AABModuleNotInitError, and commands do nothing.
 */
open class EmptyMessageService : IMessageService {

    /**
     * Returns null, not this instance.
     */
    override fun getService(): IMessageService? = null

    override fun onProcessStart() {}

    override fun onAppCreate(app: Application) {}

    override fun onAppTerminate(app: Application) {}

    /**
     * The observer is dropped and never called, so a caller waiting for an unread change never
     * hears one.
     */
    override fun observeUnread(observer: (Boolean) -> Unit) {}

    override fun getUnreadCount(): Int = 0

    override fun hasUnread(): Boolean = false

    override fun refreshUnread() {}

    /**
     * The block is dropped, not run, so work queued for after connecting never happens.
     */
    override fun whenConnected(block: () -> Unit) {}

    /**
     * The message is ignored; defaultContent is wrapped unchanged with no spans.
     */
    override fun formatMessageText(message: MessageContent, defaultContent: String): Spannable = SpannableString(defaultContent)

    override fun clearAllCache() {}

    override fun clearChatWith(targetId: Long) {}

    override fun isUserBlocked(uid: Long): Boolean = false

    override fun isFriend(uid: Long): Boolean = false

    override fun clearMessageCache() {}

    override suspend fun queryTargetStatus(uids: List<Long>): Result2<*> = Result2.Failure(AABModuleNotInitError())

    /**
     * Returns a freshly built default MessagePrivilegeStatus, not a failure, so callers get usable
     * settings.
     */
    override suspend fun fetchMessageSettings(): MessagePrivilegeStatus = MessagePrivilegeStatus()

    /**
     * Unlike fetchMessageSettings, this reports the missing module as a failure.
     */
    override suspend fun fetchNoReplyMessages(): Result2<NoReplyMessageRsp?> = Result2.Failure(AABModuleNotInitError())

    override suspend fun getLatestConversation(): Conversation? = null

    override fun setBadgeCount(count: Int) {}

    /**
     * The requested conversation types are ignored, and the callback runs before this method
     * returns.
     */
    override fun getConversations(call: IRongCoreCallback.ResultCallback<List<Conversation>>, vararg conversationTypes: Conversation.ConversationType) {
        call.onSuccess(emptyList())
    }

    override fun getConversationListByType(getCallback: ConversationCallbacks.Callback, conversationTypes: Array<Conversation.ConversationType>) {
        getCallback.onSuccess(emptyList())
    }

    /**
     * This reports success with an empty list even though nothing is removed.
     */
    override fun removeConversation(result: ConversationCallbacks.Callback, type: Conversation.ConversationType, targetId: String) {
        result.onSuccess(emptyList())
    }

    override fun getConversationView(lifecycleOwner: ViewModelStoreOwner): ChatRepository? = null

    override fun showFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

    override fun showMenuFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

    override fun showNotifyFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

    /**
     * Returns null, as no float view was ever shown here.
     */
    override fun dismissNotifyFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

    override fun dismissFloatViews() {}

    override suspend fun getFamilySetting(refresh: Boolean): Result2<UserFamilySetting> = Result2.Failure(AABModuleNotInitError())

    override fun getMessageBoxSetting(): MessageBoxSetting? = null

    override suspend fun getMessageBoxDecor(list: MessageBoxSetting): Result2<out BaseDecor?> = Result2.Failure(AABModuleNotInitError())

    override suspend fun loadUsersByIds(users: Set<Long>): Result2<BatchGetFirstChatRes> = Result2.Failure(AABModuleNotInitError())

    /**
     * Like fetchMessageSettings, this returns a default object rather than a failure.
     */
    override suspend fun getTabList(): MessageTabListRes = MessageTabListRes()

    override fun isMessageEnabled(): Boolean = false

    /**
     * False whatever the coin amount or refresh flag.
     */
    override suspend fun isGreetAllowed(coins: Long, refresh: Boolean): Boolean = false
}
