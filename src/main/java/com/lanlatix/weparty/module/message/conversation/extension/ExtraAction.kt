/*
 * Maps message extra actions to integer codes, -1 meaning none.
 */
package com.lanlatix.weparty.module.message.conversation.extension

// 消息ExtraAction
enum class ExtraAction(val action: Int) {
    ACTION_NONE(-1),
    ACTION_WELCOME_NEWCOMER(0)
}
