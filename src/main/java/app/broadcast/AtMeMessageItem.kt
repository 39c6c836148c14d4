/*
 * Pairs a chat Message with read and position fields that callers may update in place.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.chat.data.Message

/**
 *一条@我的消息
 */
data class AtMeMessageItem(
    val msg: Message,
    var read: Boolean,
    var position: Int
) {
    override fun toString(): String {
        return "AtMeMessage(msg=$msg, read=$read, position=$position)"
    }
}
