package com.lanlatix.weparty.module.gift.data

enum class GiftPageType(val type: Int) {
    /**
     * -1 marks an unknown page type, and real types start at 0.
     */
    UN_KNOW(-1),
    NORMAL(0),
    // 活动礼物
    ACTIVITY(1),
    VIP(2),
    // 定制礼物
    CUSTOMIZE(3),
    // 旗帜礼物
    FLAG(4),
    // 专属礼物
    EXCLUSIVE(5),
    BACKPACK(6),
    // 幸运礼物
    LUCKY(7),
    // SVIP
    SVIP(8),
    // 特权礼物
    PRIVILEGE(9);

    companion object
}
