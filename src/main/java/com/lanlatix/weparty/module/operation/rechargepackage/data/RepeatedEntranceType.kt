/*
 * Gives each repeated-entrance placement a fixed integer value, numbered 0 through 6 in
 * declaration order.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

enum class RepeatedEntranceType(val value: Int) {
    MY_TAB_RECHARGE_CENTER(0),
    WALLET_RECHARGE_BANNER(1),
    MESSAGE_FLOAT_ICON(2),
    GIFT_PANEL_TOP_BANNER(3),
    GIFT_PANEL_COIN_ENTRANCE(4),
    ROOM_BOTTOM_CAROUSEL(5),
    FIRST_CHARGE_COMPLETE_DIALOG(6)
}
