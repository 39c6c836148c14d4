/*
 * Holds a gift lottery reward message: a name, a value and the list of LotteryWheelReward items
 * won.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.LotteryWheelReward
import com.google.gson.annotations.SerializedName

class GiftLotteryRewardMsgContent(@SerializedName("name")val name: String,
                                  @SerializedName("value")val value: Long,
                                  @SerializedName("rewardItems") val rewardItems: MutableList<LotteryWheelReward>,

) : MsgContent(MessageType.GIFT_LOTTERY_REWARD) {

    override fun isSameContent(other: MsgContent): Boolean {
        return (other as? GiftLotteryRewardMsgContent)?.let {
            // Only the sizes of rewardItems are compared, so two lists of the same length with
            // different items count as the same content. equals compares the lists item by item.
            name == other.name && value == other.value && rewardItems.size == other.rewardItems.size
        } ?: false
    }

    /**
     * An empty reward list means no content, even if name and value are set.
     */
    override fun hasContent() = rewardItems.isNotEmpty()

    override fun toString(): String {
        return "GiftLotteryRewardMsgContent(name=$name, value=$value, rewardItems.size=${rewardItems.size}) " + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftLotteryRewardMsgContent) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (rewardItems != other.rewardItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        // rewardItems is a MutableList, so adding or removing items after this object is put in a
        // hash-based set or map changes its hash.
        result = 31 * result + rewardItems.hashCode()
        return result
    }
}
