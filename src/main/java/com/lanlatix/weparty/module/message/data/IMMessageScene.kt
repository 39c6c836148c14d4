/*
 * Assigns each message scene an integer code, numbered 1 through 4 in declaration order.
 */
package com.lanlatix.weparty.module.message.data

enum class IMMessageScene(val scene: Int) {
    NORMAL(1),                          //正常聊天

    QUICK_MESSAGE(2),

    PRIVATE_PAGE_QUICK_MESSAGE(3),      //私信页面打招呼

    SYSTEM_MATCH_MESSAGE(4);            //系统匹配聊天
}
