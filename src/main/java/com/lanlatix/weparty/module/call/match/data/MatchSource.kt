package com.lanlatix.weparty.module.call.match.data

/**
 * 匹配来源
 */
enum class MatchSource(val source: Int) {
    /**
     * 默认方式，非引导
     */
    DEFAULT(0),
    /**
     * 引导匹配
     */
    GUIDE(1),
}
