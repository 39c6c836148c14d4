/*
 * Lists eight named gift header kinds as plain enum constants with no extra data.
 */
package com.lanlatix.weparty.module.gift.data

enum class RoomGiftHeaderType {
    CPGift, LuckyGift, TreasureGift, CustomGift, LuckyJackpotGift, UpgradeableGift, DiscountGift, NobleGift
}
