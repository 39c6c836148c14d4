/*
 * Sealed header items for the gift panel. Each item fixes its RoomGiftHeaderType and implements
 * DiffableItem so a diffing list can compare old and new items. Only LuckyJackpotGiftData
 * overrides the diff methods. Its identity is the gift id and its content is the jackpot info. It
 * also builds a JackpotPayload that names the jackpot fields that changed, so a rebind can update
 * only those parts. The other items use the DiffableItem defaults.
 */
package com.lanlatix.weparty.module.gift.header

import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.JackpotAmountInfo
import com.lanlatix.weparty.module.gift.data.RoomGiftHeaderType
import app.diff.DiffableItem

sealed class RoomGiftHeaderData(val headerType: RoomGiftHeaderType) : DiffableItem {

    class UpgradeableGiftData(val giftInfo: GiftInfo? = null, val level: Int = 0, val giftList: List<GiftInfo>? = null, val bgUrl: String = "") :
        RoomGiftHeaderData(RoomGiftHeaderType.UpgradeableGift)

    class DiscountGiftData(val discount: Float) :
        RoomGiftHeaderData(RoomGiftHeaderType.DiscountGift)

    class LuckyGiftData(val giftInfo: GiftInfo) :
        RoomGiftHeaderData(RoomGiftHeaderType.LuckyGift)

    class LuckyJackpotGiftData(val giftInfo: GiftInfo, val jackpotInfo: JackpotAmountInfo?) :
        RoomGiftHeaderData(RoomGiftHeaderType.LuckyJackpotGift) {

        /**
         * Two jackpot items are the same entry when their gifts share an id.
         */
        override fun areItemsTheSame(newItem: Any): Boolean {
            if (newItem !is LuckyJackpotGiftData) return false
            return giftInfo.id == newItem.giftInfo.id
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            if (newItem !is LuckyJackpotGiftData) return false
            // Only jackpotInfo equality decides content. Changes to other giftInfo fields do not
            // count here.
            return jackpotInfo == newItem.jackpotInfo
        }

        override fun getChangePayload(oldItem: Any, newItem: Any): Any {
            if (oldItem is LuckyJackpotGiftData && newItem is LuckyJackpotGiftData) {
                val changed = mutableListOf<JackpotChangeType>()
                val existing = oldItem.jackpotInfo
                val newInfo = newItem.jackpotInfo
                // A pool change when old info is null is marked PRIZE_POOL_INIT. For example, old
                // null and new prizePool 100 gives [PRIZE_POOL_INIT], and COUNTDOWN is added as
                // well if the new countdownTime is not null. When both are null, neither entry is
                // added.
                if (existing?.prizePool != newInfo?.prizePool) {
                    changed.add(
                        if (existing == null) {
                            JackpotChangeType.PRIZE_POOL_INIT
                        } else {
                            JackpotChangeType.PRIZE_POOL
                        }
                    )
                }
                if (existing?.countdownTime != newInfo?.countdownTime) {
                    changed.add(JackpotChangeType.COUNTDOWN)
                }
                // When nothing tracked changed, the DiffableItem default payload is returned.
                return if (changed.isNotEmpty()) {
                    JackpotPayload(
                        changed,
                        newInfo
                    )
                } else super.getChangePayload(oldItem, newItem)
            }
            return super.getChangePayload(oldItem, newItem)
        }
    }

    class NobleGiftData(val giftInfo: GiftInfo) : RoomGiftHeaderData(RoomGiftHeaderType.NobleGift)

    class CustomGiftData(val config: CustomGiftConfig? = null) :
        RoomGiftHeaderData(RoomGiftHeaderType.CustomGift)

    class CpGiftData :RoomGiftHeaderData(RoomGiftHeaderType.CPGift)

    class TreasureGiftData :RoomGiftHeaderData(RoomGiftHeaderType.TreasureGift)

    /**
     * This carries the new jackpot info, which may be null, together with the kinds of change.
     */
    data class JackpotPayload(
        val changes: List<JackpotChangeType>, val jackpotInfo: JackpotAmountInfo?
    )

    /**
     * These are the kinds of jackpot change that a payload can report.
     */
    enum class JackpotChangeType {
        PRIZE_POOL, //奖池金额
        PRIZE_POOL_INIT, //奖池金额
        COUNTDOWN //倒计时时间
    }
}
