package com.lanlatix.weparty.module.medal.data

/** The kinds of medal; MedalResources names each one. */
enum class MedalType {
    OTHER,
    ACTIVITY,
    GIFT,
    CHARM_LEVEL,
    VIP_RECHARGE,
    WEALTH_LEVEL,
    SVIP_RECHARGE
}
