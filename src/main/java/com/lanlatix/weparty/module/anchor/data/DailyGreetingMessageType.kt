/*
 * Greeting outcome codes: 1 means the limit was reached, 2 a send failure.
 */
package com.lanlatix.weparty.module.anchor.data

enum class DailyGreetingMessageType(val type: Int) {
    LimitCount(1), // 上限
    SendFailed(2) // 发送失败
}
