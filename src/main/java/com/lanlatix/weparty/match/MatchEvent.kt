/*
 * Lists the events fed to the match state machine, whose transition table decides which events
 * each state allows.
 */
package com.lanlatix.weparty.match

enum class MatchEvent(val description: String) {
    START_MATCH("开始匹配"),
    CANCEL_MATCH("取消匹配"),
    MATCH_SUCCESS("匹配成功"),
    MATCH_FAILED("匹配失败"),
    MATCH_TIMEOUT("匹配超时"),
    RECEIVE_REQUEST("收到匹配请求"),
    ACCEPT_REQUEST("接受请求"),
    REJECT_REQUEST("拒绝请求"),
    RESET("重置状态")
}
