package com.lanlatix.weparty.match

/**
 * 匹配逻辑
 */
enum class AnswerType(val value: Int) {
    /**
     * Each entry carries a fixed Int; reordering entries leaves these values unchanged.
     */
    ACCEPT(1),    // 接受
    REJECT(2),    // 拒绝
    TIMEOUT(3),   // 超时
    BUSY(4),      // 忙线
}
