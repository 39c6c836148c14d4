/*
 * Maps intimacy task kinds to integer codes: chatting is 1 and sending a gift is 2.
 */
package com.lanlatix.weparty.module.couple.data

enum class IntimacyTaskType(val type: Int) {
    CHAT(1),
    SEND_GIFT(2),
    ;
}
