/*
 * Describes a gift treasure grab as the grab record plus optional user info for the treasure owner
 * and the grabber, typed GRAB_GIFT_TREASURE and checkable through Verifiable.
 */
package app.chat.message

import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.gift.data.PackageGrabRecord
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.SerializedName

/**
 * 抢宝箱的提示消息
 */
data class GrabGiftTreasureMsg(
    @SerializedName("grabRecord")
    val record: PackageGrabRecord,
    @SerializedName("senderUserInfo")
    val senderUserInfo: RoomUserInfo?, // 礼物宝箱拥有者的用户信息
    @SerializedName("graberUserInfo")
    val graberUserInfo: RoomUserInfo?, // 抢宝箱的用户信息
) : MsgContent(MessageType.GRAB_GIFT_TREASURE), Verifiable {

    override fun isSameContent(other: MsgContent): Boolean {
        other as? GrabGiftTreasureMsg ?: return false
        // Two messages match when they share the packet id and the grabber uid, so the same grab
        // received twice counts as one; user info is ignored.
        return type == other.type && record.packetId == other.record.packetId
                && record.grabUid == other.record.grabUid
    }

    override fun hasContent(): Boolean {
        // A grabUid of 0 means no grabber was recorded, so the message is empty.
        return record.grabUid != 0L
    }

    // Valid only when the current user sent the treasure and someone else grabbed it
    override fun isValid(): Boolean {
        return senderUserInfo?.userInfo?.uid == AccountModule.uid && record.grabUid != AccountModule.uid
    }

    override fun toString(): String {
        return "GrabGiftTreasureMsgContent(record='$record') ${super.toString()}"
    }

}
