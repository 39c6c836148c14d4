/*
 * Carries a Gson-parsed notice of coins, a topic id and a gift count, with value equality over all
 * three fields, so two notices with equal numbers compare and hash alike.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

class MomentSendGiftNotify {
    @SerializedName("giftCoins")
    var giftCoins: Long = 0
        /**
         * The setter is private, so outside code only reads these values, while Gson fills the
         * fields through reflection.
         */
        private set

    @SerializedName("topicId")
    var topicId: Long = 0
        private set

    @SerializedName("giftCount")
    var giftCount: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MomentSendGiftNotify) return false
        if (giftCoins != other.giftCoins) return false
        if (topicId != other.topicId) return false
        if (giftCount != other.giftCount) return false
        return true
    }

    /**
     * Folds the three fields with the usual 31 multiplier, over the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = giftCoins.hashCode()
        result = 31 * result + topicId.hashCode()
        result = 31 * result + giftCount
        return result
    }

    override fun toString(): String {
        return "MomentSendGiftNotify(giftCoins=$giftCoins, topicId=$topicId, giftCount=$giftCount)"
    }

}
