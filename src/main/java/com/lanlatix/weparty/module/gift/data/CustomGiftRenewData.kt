/*
 * Holds one renewal charge as a time in milliseconds and a coin amount, compared and hashed by
 * value over both fields, so equal pairs match in sets and maps.
 */
package com.lanlatix.weparty.module.gift.data

/**
 * 自定义礼物[CustomGiftInfo]每小时渡过免费期进入计费期，花费重置礼物的金币数
 * time - 毫秒
 * coin - 金币
 */
class CustomGiftRenewData(
    val time: Long,
    val coin: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomGiftRenewData) return false

        if (time != other.time) return false
        if (coin != other.coin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        // Each field is folded in with the multiplier 31, e.g. time 1000 and coin 5 give 31 * 1000
        // + 5 = 31005.
        result = 31 * result + coin
        return result
    }

    override fun toString(): String {
        return "CustomGiftRenewData(time=$time, coin=$coin)"
    }
}
