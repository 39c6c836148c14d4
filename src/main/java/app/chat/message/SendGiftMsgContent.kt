/*
 * Describes a gift sent in a room as the SEND_GIFT payload, built from constructor values instead
 * of serialized names. Its sameness check and its equality differ: isSameContent ignores
 * myActivity, while equals and hashCode include it. So two gifts that differ only in that tag
 * count as the same content but are unequal.
 */
package app.chat.message

import com.lanlatix.weparty.module.profile.data.RoomMemberTag
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.chat.data.MessageType

/**
 * 送礼消息内容
 */
class SendGiftMsgContent(
    val roomId: Long,
    val fromUser: UserInfo,
    val giftIconUrl: String,
    val giftCount: Int,
    val myActivity: RoomMemberTag?,
    val toUserList: List<UserInfo>
) : MsgContent(MessageType.SEND_GIFT) {

    override fun isSameContent(other: MsgContent): Boolean {
        val content = other as? SendGiftMsgContent ?: return false
        return type == content.type &&
                roomId == content.roomId &&
                fromUser == content.fromUser &&
                giftIconUrl == content.giftIconUrl &&
                giftCount == content.giftCount &&
                toUserList == content.toUserList
    }

    /**
     * Only a positive room id counts as content, so an id of 0 or below marks the payload empty
     * whatever the sender or gifts.
     */
    override fun hasContent(): Boolean {
        return roomId > 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftMsgContent) return false
        if (roomId != other.roomId) return false
        if (fromUser != other.fromUser) return false
        if (giftIconUrl != other.giftIconUrl) return false
        if (giftCount != other.giftCount) return false
        // myActivity is nullable, and two nulls compare equal; hashCode maps null to 0 to stay
        // consistent with this.
        if (myActivity != other.myActivity) return false
        if (toUserList != other.toUserList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + fromUser.hashCode()
        result = 31 * result + giftIconUrl.hashCode()
        result = 31 * result + giftCount
        result = 31 * result + (myActivity?.hashCode() ?: 0)
        result = 31 * result + toUserList.hashCode()
        return result
    }

    override fun toString(): String {
        // The log text shows only the room and the sender uid, leaving out the icon URL, count and
        // receivers.
        return "SendGiftMsgContent(roomId:$roomId, fromUser:${fromUser.uid})"
    }
}
