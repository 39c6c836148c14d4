/*
 * Describes a red packet grab result by sender uid and grabber uid, with optional user info fields
 * marked GsonNullable.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 抢红包的提示消息
 */
data class GrabRedPacketMsg(
    @SerializedName("senderUid")
    val senderUid: Long,
    @SerializedName("grabUid")
    val grabUid: Long,
    @GsonNullable
    @SerializedName("graberUserInfo")
    val graberUserInfo: RoomUserInfo?,
    @GsonNullable
    @SerializedName("senderUserInfo")
    val senderUserInfo: RoomUserInfo?,
) : MsgContent(MessageType.GRAB_RED_PACKET_RESULT) {

    override fun isSameContent(other: MsgContent): Boolean {
        other as? GrabRedPacketMsg ?: return false
        // Identity is the pair of sender uid and grabber uid; user info does not affect the match.
        return type == other.type && senderUid == other.senderUid && grabUid == other.grabUid
    }

    override fun hasContent(): Boolean {
        // Both uids must be nonzero, so senderUid 5 with grabUid 0 gives false.
        return senderUid != 0L && grabUid != 0L
    }

    override fun toString(): String {
        return "GrabRedPacketMsgContent(senderUid='$senderUid', grabUid:'$grabUid') ${super.toString()}"
    }

}
