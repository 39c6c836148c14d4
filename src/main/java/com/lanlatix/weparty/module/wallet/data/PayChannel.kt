/*
 * Payment channels keyed by string, with a lookup and a flavor-based default.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.weparty.constant.ProductFlavor

enum class PayChannel(val value: String) {
    Google("default"), HuaWei("huawei");

    companion object {
        /**
         * Exact, case-sensitive key match; unmatched keys give null.
         */
        fun fromValue(channel: String): PayChannel? {
            return values().firstOrNull { it.value == channel }
        }
        fun defaultChannel(): PayChannel {
            return when {
                ProductFlavor.isHuawei() -> HuaWei
                else -> Google
            }
        }
    }
}
