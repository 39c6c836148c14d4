/*
 * Describes one chat session entry with its last send time, peer uid, optional user or group
 * details and status flags. It also turns itself into an IM Conversation: the private form targets
 * the uid, the group form targets the group's id. Both forms carry lastMessageSendTs as the
 * conversation's sent time.
 */
package app.chat.dto

import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import io.rong.imlib.model.Conversation

data class SessionInfo(
    @SerializedName("lastMessageSendTs")
    val lastMessageSendTs: Long,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("userInfo") @GsonNullable
    val userInfo: UserInfo? = null,
    @SerializedName("groupInfo") @GsonNullable
    val groupInfo: SessionGroupInfo? = null,
    @SerializedName("currentInRoomId") @GsonNullable
    val currentInRoomId: Long? = null,
    @SerializedName("onlineStatus")
    var onlineStatus: Int = 0,
    @SerializedName("userIntimacyInfo") @GsonNullable
    var userIntimacyInfo: CoupleUserInfo? = null,
    @SerializedName("existsNoReplyPaidMessage")
    var existsNoReplyPaidMessage: Boolean = false,
    @SerializedName("expressReply")
    var expressReply: Boolean = false
) {
    /**
     * 以uid为目标创建私聊会话，发送时间取lastMessageSendTs
     */
    fun toPrivateConversation(): Conversation {
        // Conversation target ids are strings, so the Long uid is converted with toString.
        val conversation = Conversation.obtain(Conversation.ConversationType.PRIVATE, uid.toString(), "")
        conversation.setSentTime(lastMessageSendTs)
        return conversation
    }

    /**
     * Uses the same sent time as the private form but ignores uid, targeting the group id instead.
     */
    fun toGroupConversation(): Conversation {
        val conversation =
            Conversation.obtain(Conversation.ConversationType.GROUP, groupInfo?.groupId, "")
        conversation.setSentTime(lastMessageSendTs)
        return conversation
    }
}
