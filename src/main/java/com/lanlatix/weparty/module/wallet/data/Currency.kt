/*
 * Pairs each wallet currency with a byte code and maps codes back.
 */
package com.lanlatix.weparty.module.wallet.data

enum class Currency(val value: Byte) {
    Coin(0),
    Diamond(1),
    GameCoins(10),
    LuckyCoins(20);

    companion object {
        /**
         * Any code other than 0, 1, 10 or 20 yields null.
         */
        fun fromValue(value: Byte): Currency? =
            when (value) {
                0.toByte() -> Coin
                1.toByte() -> Diamond
                10.toByte() -> GameCoins
                20.toByte() -> LuckyCoins
                else -> null
            }
    }
}
