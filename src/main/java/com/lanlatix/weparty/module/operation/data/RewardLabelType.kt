/*
 * Maps reward label kinds to integer codes, with SVIP as 1 and VIP as 2.
 */
package com.lanlatix.weparty.module.operation.data

enum class RewardLabelType(val type: Int) {
    SVIP(1),
    VIP(2)
}
