package com.lanlatix.weparty.module.call.match.data

/**
 * 匹配结果
 */
enum class MatchResult(val value: Int) {
    /**
     * 匹配成功
     */
    SUCCESS(1),

    /**
     * 取消匹配
     */
    CANCEL(2),

    /**
     * 匹配超时
     */
    TIMEOUT(3),

    /**
     * 匹配失败
     */
    FAILED(4),
}
