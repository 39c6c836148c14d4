/*
 * Declares the contract of the messaging module: unread state, message text formatting, cache
 * clearing, friend and block checks, Rong IM conversation access through callbacks, floating
 * windows, family and message box settings, and greeting rules. Quick checks are plain functions,
 * while longer work is suspend and mostly returns Result2. The interface has no default bodies, so
 * all behaviour comes from an implementing class.
 */
package com.lanlatix.weparty.module.message

import android.text.Spannable
import app.chat.ChatRepository
import app.chat.dto.BatchGetFirstChatRes
import app.chat.dto.MessageTabListRes
import app.floatwindow.helper.FloatWindowItem
import app.lifecycle.preload.AppLifecycleCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import conversation.ConversationCallbacks
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.message.data.MessagePrivilegeStatus
import com.lanlatix.weparty.module.message.data.NoReplyMessageRsp
import com.lanlatix.weparty.module.profile.data.MessageBoxSetting
import com.lanlatix.weparty.module.profile.data.UserFamilySetting
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MessageContent

interface IMessageService : DynamicService<IMessageService>, AppLifecycleCallbacks {

    /**
     * Observers receive only whether anything is unread, not the count; getUnreadCount gives the
     * number.
     */
    fun observeUnread(observer: (Boolean) -> Unit)

    fun getUnreadCount(): Int

    fun hasUnread(): Boolean

    fun refreshUnread()

    fun whenConnected(block: () -> Unit)

    /**
     * Takes the Rong message content and a caller-supplied default string, and returns styled text
     * instead of a plain String.
     */
    fun formatMessageText(
        message: MessageContent,
        defaultContent: String
    ): Spannable

    fun clearAllCache()

    /**
     * Takes the chat partner as a Long id, while removeConversation takes its targetId as a
     * String, so callers must convert between the two.
     */
    fun clearChatWith(targetId: Long)

    fun isUserBlocked(uid: Long): Boolean

    fun isFriend(uid: Long): Boolean

    fun clearMessageCache()

    /**
     * The star-projected Result2 leaves the payload type open, so callers cannot rely on its type
     * from this signature.
     */
    suspend fun queryTargetStatus(uids: List<Long>): Result2<*>

    suspend fun fetchMessageSettings(): MessagePrivilegeStatus

    suspend fun fetchNoReplyMessages(): Result2<NoReplyMessageRsp?>

    //<editor-fold desc="Rong">

    suspend fun getLatestConversation(): Conversation?

    fun setBadgeCount(count: Int)

    /**
     * 获取会话列表
     */
    fun getConversations(call: IRongCoreCallback.ResultCallback<List<Conversation>>, vararg conversationTypes: Conversation.ConversationType)

    /**
     * Unlike getConversations, which takes a Rong ResultCallback and vararg types, this takes a
     * ConversationCallbacks.Callback and an array of types.
     */
    fun getConversationListByType(getCallback: ConversationCallbacks.Callback, conversationTypes: Array<Conversation.ConversationType>)

    fun removeConversation(result: ConversationCallbacks.Callback, type: Conversation.ConversationType, targetId: String)

    fun getConversationView(
        lifecycleOwner: ViewModelStoreOwner
    ): ChatRepository?

    //</editor-fold>

    //<editor-fold desc="float">
    fun showFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>?
    fun showMenuFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>?
    fun showNotifyFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>?
    fun dismissNotifyFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    fun dismissFloatViews()

    //</editor-fold>

    //<editor-fold desc="family">
    /**
     * 获取家族设置
     */
    suspend fun getFamilySetting(refresh: Boolean): Result2<UserFamilySetting>

    //</editor-fold>

    //<editor-fold desc="message box">
    fun getMessageBoxSetting(): MessageBoxSetting?

    suspend fun getMessageBoxDecor(list: MessageBoxSetting): Result2<out BaseDecor?>

    //</editor-fold>

    suspend fun loadUsersByIds(users: Set<Long>): Result2<BatchGetFirstChatRes>

    /**
     * Returns the response directly instead of wrapping it in Result2 like the other fetches.
     */
    suspend fun getTabList(): MessageTabListRes

    fun isMessageEnabled(): Boolean
    
    /**
     * Answers with a plain Boolean for a coin amount; refresh is passed through to the
     * implementation.
     */
    suspend fun isGreetAllowed(coins: Long, refresh: Boolean): Boolean
}
