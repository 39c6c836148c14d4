/*
 * Pairs each gag operation with the integer code it is sent as.
 */
package com.lanlatix.weparty.module.family.data

enum class GroupGagOpType(val value: Int) {
    /** 禁言 */
    BAN_MSG(1),

    /** 取消禁言 */
    CANCEL_BAN_MSG(2)
}
