/*
 * Gives each kind of chat target a fixed integer code, starting at 1.
 */
package com.lanlatix.weparty.module.message.data

enum class GroupTargetIdentity(val value: Int) {
    NORMAL_USER(1),
    CUSTOMER_SERVICE(2),
    VIP_CUSTOMER_SERVICE(3);
}
