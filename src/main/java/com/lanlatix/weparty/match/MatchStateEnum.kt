/*
 * Names the four states the match state machine moves between.
 */
package com.lanlatix.weparty.match

/**
 * 状态类
 */
enum class MatchStateEnum(val value: Int, val description: String) {
    IDLE(0, "空闲"),
    MATCHING(1, "匹配中"),
    RECEIVE(2, "收到匹配请求"),
    SUCCESS(3, "匹配成功")
}
