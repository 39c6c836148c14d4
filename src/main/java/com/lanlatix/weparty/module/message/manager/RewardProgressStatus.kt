/*
 * Two states, expanded or folded, for a reward progress display.
 */
package com.lanlatix.weparty.module.message.manager

enum class RewardProgressStatus {
    EXPAND, // 展开
    FOLD, // 收起
}
