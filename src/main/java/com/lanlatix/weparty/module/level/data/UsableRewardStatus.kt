/*
 * Maps each claim state to the integer code it carries.
 */
package com.lanlatix.weparty.module.level.data

/**
 * 领取状态
 */
enum class UsableRewardStatus(val status: Int) {
    Locked(-1),
    UnUsed(0),
    Used(1);
    companion object
}
