/*
 * Routes every message-feature call through one object. Each IMessageService member looks up
 * getService() at the moment it runs and passes its arguments on unchanged, so nothing is cached
 * or translated here and the result is whatever that service returns. getFeatureName and
 * emptyService are what BaseDynamicModule asks of it. Suspend members stay suspend, so callers
 * still need a coroutine. Callbacks, observers and lifecycle owners are handed over as they are,
 * not wrapped.
 */
package com.lanlatix.weparty.module.message

import android.app.Application
import android.text.Spannable
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.ChatRepository
import app.chat.dto.BatchGetFirstChatRes
import app.chat.dto.MessageTabListRes
import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.frame.aab.BaseDynamicModule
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
 * The message feature's facade: every call goes to the implementation ServiceInitializer names
 * once the module is installed, else to EmptyMessageService.
 */
object MessageModule : BaseDynamicModule<IMessageService>(IMessageService::class), IMessageService {

    /**
     * The feature name BaseDynamicModule works with for this module.
     */
    override fun getFeatureName(): String = "message"

    /**
     * Builds a new EmptyMessageService on each call. Whether one instance is kept is
     * BaseDynamicModule's choice.
     */
    override fun emptyService(): IMessageService = EmptyMessageService()

    /**
     * Each lifecycle hook reaches only the service that getService() returns at that moment. A
     * service returned later does not see a hook that was already forwarded.
     */
    override fun onProcessStart() = getService().onProcessStart()

    override fun onAppCreate(app: Application) = getService().onAppCreate(app)

    override fun onAppTerminate(app: Application) = getService().onAppTerminate(app)

    /**
     * The observer is handed on as it is. When it is called, and on which thread, is up to the
     * service.
     */
    override fun observeUnread(observer: (Boolean) -> Unit) = getService().observeUnread(observer)

    override fun getUnreadCount(): Int = getService().getUnreadCount()

    override fun hasUnread(): Boolean = getService().hasUnread()

    override fun refreshUnread() = getService().refreshUnread()

    override fun whenConnected(block: () -> Unit) = getService().whenConnected(block)

    /**
     * defaultContent goes along untouched, so the service decides when it is used in place of the
     * message's own text.
     */
    override fun formatMessageText(message: MessageContent, defaultContent: String): Spannable = getService().formatMessageText(message, defaultContent)

    override fun clearAllCache() = getService().clearAllCache()

    override fun clearChatWith(targetId: Long) = getService().clearChatWith(targetId)

    override fun isUserBlocked(uid: Long): Boolean = getService().isUserBlocked(uid)

    override fun isFriend(uid: Long): Boolean = getService().isFriend(uid)

    override fun clearMessageCache() = getService().clearMessageCache()

    /**
     * The star-projected Result2 is returned as the service gives it, so callers must check its
     * data type themselves.
     */
    override suspend fun queryTargetStatus(uids: List<Long>): Result2<*> = getService().queryTargetStatus(uids)

    override suspend fun fetchMessageSettings(): MessagePrivilegeStatus = getService().fetchMessageSettings()

    override suspend fun fetchNoReplyMessages(): Result2<NoReplyMessageRsp?> = getService().fetchNoReplyMessages()

    override suspend fun getLatestConversation(): Conversation? = getService().getLatestConversation()

    override fun setBadgeCount(count: Int) = getService().setBadgeCount(count)

    /**
     * The spread operator expands the received types back into the service's vararg, keeping their
     * order and count (none stays none).
     */
    override fun getConversations(call: IRongCoreCallback.ResultCallback<List<Conversation>>, vararg conversationTypes: Conversation.ConversationType) = getService().getConversations(call, *conversationTypes)

    /**
     * Unlike getConversations, the types arrive as an array and go through without spreading.
     */
    override fun getConversationListByType(getCallback: ConversationCallbacks.Callback, conversationTypes: Array<Conversation.ConversationType>) = getService().getConversationListByType(getCallback, conversationTypes)

    override fun removeConversation(result: ConversationCallbacks.Callback, type: Conversation.ConversationType, targetId: String) = getService().removeConversation(result, type, targetId)

    /**
     * The lifecycle owner is passed so the service can scope what it returns. Null comes straight
     * from the service.
     */
    override fun getConversationView(lifecycleOwner: ViewModelStoreOwner): ChatRepository? = getService().getConversationView(lifecycleOwner)

    /**
     * All four show and dismiss members may return null from the service, and callers must allow
     * for it.
     */
    override fun showFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = getService().showFloatView(item)

    override fun showMenuFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = getService().showMenuFloatView(item)

    override fun showNotifyFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = getService().showNotifyFloatView(item)

    override fun dismissNotifyFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = getService().dismissNotifyFloatView(item)

    override fun dismissFloatViews() = getService().dismissFloatViews()

    override suspend fun getFamilySetting(refresh: Boolean): Result2<UserFamilySetting> = getService().getFamilySetting(refresh)

    override fun getMessageBoxSetting(): MessageBoxSetting? = getService().getMessageBoxSetting()

    override suspend fun getMessageBoxDecor(list: MessageBoxSetting): Result2<out BaseDecor?> = getService().getMessageBoxDecor(list)

    /**
     * The set of ids passes through unchanged, so any duplicates were already merged before this
     * call.
     */
    override suspend fun loadUsersByIds(users: Set<Long>): Result2<BatchGetFirstChatRes> = getService().loadUsersByIds(users)

    override suspend fun getTabList(): MessageTabListRes = getService().getTabList()

    override fun isMessageEnabled(): Boolean = getService().isMessageEnabled()

    /**
     * coins and refresh both go to the service. Whether refresh triggers a fetch is the service's
     * choice.
     */
    override suspend fun isGreetAllowed(coins: Long, refresh: Boolean): Boolean = getService().isGreetAllowed(coins, refresh)
}
