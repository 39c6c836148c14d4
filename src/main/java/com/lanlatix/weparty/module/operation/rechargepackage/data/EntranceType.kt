/*
 * Entry points for the recharge package, each with an integer code from 0 to 3.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

enum class EntranceType(val value: Int) {
    /**
     * 钱包
     */
    WALLET_COIN(0),

    /**
     * 房间运营位
     */
    ROOM_OPERATION(1),

    /**
     * 首页
     */
    HOME(2),

    /**
     * 礼物面板首充
     */
    GIFT_PANEL_FIRST(3)
    ;
    companion object
}
