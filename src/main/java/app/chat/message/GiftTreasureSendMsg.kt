/*
 * Carries a gift treasure announcement, made of the placeholder notify and the seconds left, which
 * are filled in after construction because the constructor takes nothing and passes a null type.
 */
package app.chat.message

import com.lanlatix.weparty.module.gift.data.GiftPlaceholderData
import com.google.gson.annotations.SerializedName

/**
 * 新的送礼物宝箱预告开始消息
 */
class GiftTreasureSendMsg protected constructor() : MsgContent(null) {

    @SerializedName("notify")
    lateinit var notify: GiftPlaceholderData

    @SerializedName("leftSecond")
    var leftSecond: Long = 0

    override fun isSameContent(other: MsgContent): Boolean {
        other as? GiftTreasureSendMsg ?: return false
        // Uses the same two fields as equals, so content sameness and equality agree.
        return notify == other.notify && leftSecond == other.leftSecond
    }

    override fun hasContent(): Boolean {
        // Reports content once notify has been assigned; equals, hashCode and toString read notify
        // directly and throw if it is still unassigned.
        return this::notify.isInitialized
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GiftTreasureSendMsg) return false

        if (notify != other.notify) return false

        return leftSecond == other.leftSecond
    }

    override fun hashCode(): Int {
        return notify.hashCode() * 31 + leftSecond.hashCode()
    }

    override fun toString(): String {
        return "GiftTreasureSendMsgContent(notify='$notify',leftSecond='$leftSecond') ${super.toString()}"
    }

}
