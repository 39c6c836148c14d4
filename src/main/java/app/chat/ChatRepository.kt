/*
 * Declares the chat data operations used by the app: a suspend tagged-user query that returns a
 * Result2, and LiveData-based calls for the daily task, gifts, quick messages, call privileges,
 * online status, unread count, user info, chat page detail and deep mode progress, plus reset.
 */
package app.chat

import androidx.lifecycle.LiveData
import app.chat.dto.AgentInfoRes
import app.chat.dto.BatchGetFirstChatRes
import app.chat.dto.ChatPageDetailRes
import app.chat.dto.DeepChatProgressRes
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.couple.data.IntimacyPrivilegeType
import com.lanlatix.weparty.module.message.MessageContextScene
import com.lanlatix.weparty.module.message.data.FemaleDailyOrientationTaskRsp

interface ChatRepository {

    suspend fun queryTagged(
        type: String,
        gender: String,
        tags: Set<String>,
        preferActivityInfo: Int
    ): Result2<out Any>

    fun getDailyTask(): NoSendCacheValueLiveData<FemaleDailyOrientationTaskRsp>

    fun getGifts(): LiveData<Result2<AgentInfoRes>>

    /**
     * Only toUid is required; the content, name, type and extras default to null, and scene
     * defaults to UNKNOWN.
     */
    fun sendQuickMessage(
        toUid: Long,
        msgCont: String? = null,
        toName: String? = null,
        msgType: Int? = null,
        msgExt: Map<String, String>? = null,
        scene: MessageContextScene = MessageContextScene.UNKNOWN
    ): LiveData<Result2<Any>>

    /**
     * The result maps privilege types to whether each is available.
     */
    fun getCallPrivilege(
        userId: Long,
        types: Array<IntimacyPrivilegeType>,
        source: Int? = null
    ): LiveData<Map<IntimacyPrivilegeType, Boolean>>

    fun getOnlineStatus(userIds: Set<Long>, isOutWindow: Boolean): LiveData<Result2<BatchGetFirstChatRes>>


    fun getUnReadCount(): NoSendCacheValueLiveData<Long>

    fun getUserInfo(unreadCount: String): LiveData<Result2<Int?>>

    /**
     * needRefresh defaults to true when callers omit it.
     */
    fun getChatPageDetail(
        agentId: Long,
        isRoom: Boolean,
        needRefresh: Boolean = true,
    ):LiveData<Result2<ChatPageDetailRes>>

    fun getDeepModeInfo():LiveData<DeepChatProgressRes>

    fun reset()

}
