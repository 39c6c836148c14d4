package com.lanlatix.weparty.module.emotion.data

/**
 * Lookups should go by status, since renumbering changes what stored values mean.
 */
enum class EmotionStatus(val status: Int) {
    OFFLINE(0),  // 下架
    GRAY(1),     // 灰色
    ONLINE(2)    // 上架
}
