/*
 * Carries one global room broadcast as Gson reads it: a sequence id, a broadcast URI and many
 * nullable payload fields. Each payload is matched by its @SerializedName key and stays null when
 * that key is absent. Three more properties are declared in the class body rather than the
 * constructor. The equals, hashCode and toString methods read only the constructor values, so two
 * notifies that differ only in those body properties compare equal and hash alike.
 */
package app.broadcast

import app.level2.CongratulateUserLevelUpNotify

import com.lanlatix.weparty.module.gift.data.DoubleUserHeadlineNotify
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.module.level.data.CommonLevelChangeNotify
import com.google.gson.annotations.SerializedName

/**
 * 全局房间广播
 */
class GlobalRoomBroadcastNotify(
    @SerializedName("seqid")
    private val seqId: Long,
    @SerializedName("broadcastUri")
    val broadcastUri: String,
    @SerializedName("giftSendNotify")
    val giftSendNotify: GiftSendNotify? = null,
    @SerializedName("lotteryRewardNotify")
    val lotteryRewardNotify: LotteryRewardNotify? = null,
    @SerializedName("roomRedPacketQueueNotify")
    val roomRedPacketQueueNotify: RoomRedPacketQueueNotify? = null,
    @SerializedName("ramadanGiftSendNotify")
    val ramadanGiftSendNotify: BriroNixNotify? = null,
    @SerializedName("superGiftRewardNotify")
    val superGiftRewardNotify: SuperGiftRewardNotify? = null,
    @SerializedName("rtcChangedNotify")
    val rtcChangedNotify: RtcChangedNotify? = null,
    @SerializedName("commonGlobalRoomBroadcastNotify")
    val commonGlobalRoomBroadcastNotify: CommonRoomBroadcastNotify? = null,
    @SerializedName("levelUpOtherNotify")
    private val levelUpOtherNotify: LevelUpOtherNotify? = null,
    @SerializedName("teenPattiRewardNotify")
    val teenPattiRewardNotify: TeenPattiRewardNotify? = null,
    @SerializedName("goodsSendNotify")
    val goodsSendNotify: GoodsSendNotify? = null,
    @SerializedName("svipChangeGlobalNotify")
    val svipChangeGlobalNotify: SvipChangeGlobalNotify? = null,
    @SerializedName("commonLevelChangeNotify")
    val commonLevelChangeNotify: CommonLevelChangeNotify? = null,
    @SerializedName("congratulateUserLevelUpNotify")
    val congratulateUserLevelUpNotify: CongratulateUserLevelUpNotify? = null,
    @SerializedName("dragonTigerFightRewardNotify")
    val dragonTigerFightRewardNotify: DragonTigerFightRewardNotify? = null,
    @SerializedName("LuckyGiftLotteryNotify")
    private val luckyGiftLotteryNotify: LuckyGiftLotteryNotify? = null,
    @SerializedName("dualBannerNotify")
    val doubleUserHeadlineNotify: DoubleUserHeadlineNotify? = null,
) {
    // There is no @SerializedName here, so Gson matches this property by its field name. It is not
    // part of equals, hashCode or toString.
    var dailyRechargeRewardBroadcastNotify: DailyRechargeRewardBroadcastNotify? = null

    /**
     * 不参与序列化
     */
    @Transient
    var broadcastSession: InviteTaskRewardBroadcastNotify? = null

    // Like dailyRechargeRewardBroadcastNotify, this is matched by its field name. It is also left
    // out of equality and printing, so setting it never changes whether two notifies are equal.
    var broadcastExtra: LotteryActivityBroadcastNotify? = null

    // Compares seqId, broadcastUri and every constructor payload in declaration order, and returns
    // false at the first difference. Two nulls in the same slot count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalRoomBroadcastNotify) return false

        // seqId, levelUpOtherNotify and luckyGiftLotteryNotify are private, so code outside this
        // class reaches them only through equality, hashing and toString.
        if (seqId != other.seqId) return false
        if (broadcastUri != other.broadcastUri) return false
        if (giftSendNotify != other.giftSendNotify) return false
        if (lotteryRewardNotify != other.lotteryRewardNotify) return false
        if (roomRedPacketQueueNotify != other.roomRedPacketQueueNotify) return false
        if (ramadanGiftSendNotify != other.ramadanGiftSendNotify) return false
        if (superGiftRewardNotify != other.superGiftRewardNotify) return false
        if (rtcChangedNotify != other.rtcChangedNotify) return false
        if (commonGlobalRoomBroadcastNotify != other.commonGlobalRoomBroadcastNotify) return false
        if (levelUpOtherNotify != other.levelUpOtherNotify) return false
        if (teenPattiRewardNotify != other.teenPattiRewardNotify) return false
        if (goodsSendNotify != other.goodsSendNotify) return false
        if (svipChangeGlobalNotify != other.svipChangeGlobalNotify) return false
        if (commonLevelChangeNotify != other.commonLevelChangeNotify) return false
        if (congratulateUserLevelUpNotify != other.congratulateUserLevelUpNotify) return false
        if (dragonTigerFightRewardNotify != other.dragonTigerFightRewardNotify) return false
        // The JSON key for this field is LuckyGiftLotteryNotify with a capital L. Gson matches
        // keys exactly, so it reads this field only under that spelling.
        if (luckyGiftLotteryNotify != other.luckyGiftLotteryNotify) return false
        // The JSON key for this property is dualBannerNotify, not its Kotlin name.
        if (doubleUserHeadlineNotify != other.doubleUserHeadlineNotify) return false

        return true
    }

    // Mixes the same fields as equals, in the same order, so equal notifies always give equal
    // hashes. Int overflow during the multiply simply wraps around.
    override fun hashCode(): Int {
        // Long.hashCode folds the upper 32 bits into the lower 32. For example, seqId 5 gives 5,
        // and the next line makes the result 155 plus the hash of broadcastUri.
        var result = seqId.hashCode()
        result = 31 * result + broadcastUri.hashCode()
        // An absent payload adds 0, but the running value is still multiplied by 31. This keeps
        // each field's position significant: a payload present in one slot hashes differently from
        // the same payload in another slot.
        result = 31 * result + (giftSendNotify?.hashCode() ?: 0)
        result = 31 * result + (lotteryRewardNotify?.hashCode() ?: 0)
        result = 31 * result + (roomRedPacketQueueNotify?.hashCode() ?: 0)
        result = 31 * result + (ramadanGiftSendNotify?.hashCode() ?: 0)
        result = 31 * result + (superGiftRewardNotify?.hashCode() ?: 0)
        result = 31 * result + (rtcChangedNotify?.hashCode() ?: 0)
        result = 31 * result + (commonGlobalRoomBroadcastNotify?.hashCode() ?: 0)
        result = 31 * result + (levelUpOtherNotify?.hashCode() ?: 0)
        result = 31 * result + (teenPattiRewardNotify?.hashCode() ?: 0)
        result = 31 * result + (goodsSendNotify?.hashCode() ?: 0)
        result = 31 * result + (svipChangeGlobalNotify?.hashCode() ?: 0)
        result = 31 * result + (commonLevelChangeNotify?.hashCode() ?: 0)
        result = 31 * result + (congratulateUserLevelUpNotify?.hashCode() ?: 0)
        result = 31 * result + (dragonTigerFightRewardNotify?.hashCode() ?: 0)
        result = 31 * result + (luckyGiftLotteryNotify?.hashCode() ?: 0)
        result = 31 * result + (doubleUserHeadlineNotify?.hashCode() ?: 0)
        return result
    }

    // Prints the constructor values in equals order. The three body properties are left out, so
    // they never appear in logged output.
    override fun toString(): String {
        // ramadanGiftSendNotify is printed under the label briroNixNotify, after its type, so look
        // for that label in logs.
        return "GlobalRoomBroadcastNotify(seqId=$seqId" +
            ", broadcastUri=$broadcastUri" +
            ", giftSendNotify=$giftSendNotify" +
            ", lotteryRewardNotify=$lotteryRewardNotify" +
            ", roomRedPacketQueueNotify=$roomRedPacketQueueNotify, briroNixNotify=$ramadanGiftSendNotify" +
            ", superGiftRewardNotify=$superGiftRewardNotify" +
            ", rtcChangedNotify=$rtcChangedNotify" +
            ", commonGlobalRoomBroadcastNotify=$commonGlobalRoomBroadcastNotify" +
            ", levelUpOtherNotify=$levelUpOtherNotify" +
            ", teenPattiRewardNotify=$teenPattiRewardNotify" +
            ", goodsSendNotify=$goodsSendNotify" +
            ", svipChangeGlobalNotify=$svipChangeGlobalNotify" +
            ", commonLevelChangeNotify=$commonLevelChangeNotify" +
            ", congratulateUserLevelUpNotify=$congratulateUserLevelUpNotify" +
            ", dragonTigerFightRewardNotify=$dragonTigerFightRewardNotify" +
            ", luckyGiftLotteryNotify=$luckyGiftLotteryNotify" +
            ", doubleUserHeadlineNotify=$doubleUserHeadlineNotify" +
            ")"
    }
}
