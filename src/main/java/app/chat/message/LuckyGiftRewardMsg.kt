/*
 * Shows a lucky gift lottery result as a LUCKY_GIFT_REWARD chat message.
 */
package app.chat.message

import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

data class LuckyGiftRewardMsg(
    @SerializedName("notify")
    val notify: LuckyGiftLotteryNotify,
) : MsgContent(MessageType.LUCKY_GIFT_REWARD) {

    override fun isSameContent(other: MsgContent): Boolean {
        other as? LuckyGiftRewardMsg ?: return false
        // Relies on LuckyGiftLotteryNotify equality for the whole notify.
        return type == other.type && notify == other.notify
    }

    override fun hasContent(): Boolean {
        // A lotteryRatio of zero or less means no reward, so the message counts as empty.
        return notify.lotteryRatio > 0
    }

    override fun toString(): String {
        return "LuckyGiftRewardMsgContent(notify='$notify') ${super.toString()}"
    }

}
