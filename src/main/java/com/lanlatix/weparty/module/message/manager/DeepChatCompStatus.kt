/*
 * Two states, expanded or folded, for a deep chat component.
 */
package com.lanlatix.weparty.module.message.manager

enum class DeepChatCompStatus {
    EXPAND, // 展开
    FOLD, // 收起
}
