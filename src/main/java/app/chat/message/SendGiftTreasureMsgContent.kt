/*
 * Carries a treasure package shown in chat as the GIFT_TREASURE_SHOW payload. Sameness is keyed by
 * packetId alone, while equals and hashCode compare the whole package. So two updates of one
 * packet are the same content yet may be unequal.
 */
package app.chat.message

import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class SendGiftTreasureMsgContent(
    @SerializedName("packageInfo") val packageInfo: TreasurePackageInfo
) : MsgContent(MessageType.GIFT_TREASURE_SHOW) {

    override fun isSameContent(other: MsgContent): Boolean {
        val content = other as? SendGiftTreasureMsgContent ?: return false
        return packageInfo.packetId == content.packageInfo.packetId
    }

    override fun hasContent(): Boolean {
        // An empty packetId means the package is not identified, so the message is treated as
        // empty.
        return packageInfo.packetId.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftTreasureMsgContent) return false
        if (packageInfo != other.packageInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return packageInfo.hashCode()
    }

    override fun toString(): String {
        return "SendGiftTreasureMsgContent(notify='$packageInfo') ${super.toString()}"
    }
}
