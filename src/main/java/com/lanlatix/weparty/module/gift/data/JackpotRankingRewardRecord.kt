/*
 * Gson-filled record of one jackpot ranking reward, compared by value across all seven fields.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

class JackpotRankingRewardRecord {
    /**
     * Only Gson reflection sets these private fields. recordId, lotteryUid and giftId have no
     * getters, yet they still count in equals, hashCode and toString.
     */
    @SerializedName("id")
    private var recordId: Long = 0


    /**
     * Setters on the public fields are private, so outside code can read them but cannot change
     * them after parsing.
     */
    @SerializedName("lotteryCoins")
    var lotteryCoins: Long = 0
        private set


    @SerializedName("lotteryUid")
    private var lotteryUid: Long = 0


    @SerializedName("giftId")
    private var giftId: Long = 0


    @SerializedName("createTime")
    var createTime: Long = 0
        private set


    @SerializedName("ranking")
    var ranking: Long = 0
        private set


    @SerializedName("giftIcon")
    var giftIcon: String = ""
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JackpotRankingRewardRecord) return false

        if (recordId != other.recordId) return false
        if (lotteryCoins != other.lotteryCoins) return false
        if (lotteryUid != other.lotteryUid) return false
        if (giftId != other.giftId) return false
        if (createTime != other.createTime) return false
        if (ranking != other.ranking) return false
        if (giftIcon != other.giftIcon) return false

        return true
    }

    /**
     * Folds the same seven fields that equals checks, using the multiplier 31, so equal records
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = recordId.hashCode()
        result = 31 * result + lotteryCoins.hashCode()
        result = 31 * result + lotteryUid.hashCode()
        result = 31 * result + giftId.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + ranking.hashCode()
        result = 31 * result + giftIcon.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints recordId under its JSON key name, id.
        return "JackpotRankingRewardRecord(id=$recordId, lotteryCoins=$lotteryCoins, lotteryUid=$lotteryUid, giftId=$giftId, createTime=$createTime, ranking=$ranking, giftIcon=$giftIcon)"
    }

}
