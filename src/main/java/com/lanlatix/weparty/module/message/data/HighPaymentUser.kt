/*
 * Pairs two supporter kinds with the integer type codes 1 and 2.
 */
package com.lanlatix.weparty.module.message.data

enum class HighPaymentUser(val type: Int) {
    S_VIP_SUPPORTER(1), NEW_SUPPORTER(2);
}
