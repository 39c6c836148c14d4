package com.lanlatix.weparty.module.room.data

/**
 * States of an on-mic application; ordinals follow this declaration order.
 */
enum class ApplyOnMicStatus {
    OnMic,       // 已上麦
    Applied,     // 已申请
    NotApplied,  // 未申请
    Handled      // 已被处理
}
