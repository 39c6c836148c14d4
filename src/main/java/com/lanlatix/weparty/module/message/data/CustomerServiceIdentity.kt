/*
 * Assigns integer codes to user and customer service identity levels.
 */
package com.lanlatix.weparty.module.message.data

enum class CustomerServiceIdentity(
    val value: Int
) {
    NORMAL_USER(1),
    CUSTOMER_SERVICE(2),
    VIP_CUSTOMER_SERVICE(3)
}
