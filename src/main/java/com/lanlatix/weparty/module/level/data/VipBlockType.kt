/*
 * Pairs each enum constant with a fixed integer type code.
 */
package com.lanlatix.weparty.module.level.data

enum class VipBlockType(val type: Int) {
    SendSVipGift(1),
    OpenSuperMic(2)
}
